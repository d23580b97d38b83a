/*
 * A Glide resource that holds one File, checked non-null when built, and hands it back from get.
 */
package app.fileloader;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

public class FileResource implements Resource {
  public final Object file;

  public FileResource(File file) {
    Preconditions.checkNotNull(file, "Argument must not be null");
    this.file = file;
  }

  /**
   * Nothing to release, since the resource only holds a reference.
   */
  @Override
  public void recycle() {
  }

  @Override
  public Class getResourceClass() {
    // Reports the runtime class of the stored file rather than File itself.
    return file.getClass();
  }

  /**
   * Glide counts resource sizes for its memory cache, and a constant 1 makes each file count as
   * one unit whatever its length.
   */
  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public final Object get() {
    return file;
  }

}

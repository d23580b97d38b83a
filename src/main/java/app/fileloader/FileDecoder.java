/*
 * A Glide decoder that reads nothing: it claims every model and wraps it as a FileResource, so a
 * load returns the File itself instead of decoded image data.
 */
package app.fileloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileDecoder implements ResourceDecoder {
  @Override
  public Resource decode(Object model, int width, int height, Options options) {
    // Any model that is not a File throws ClassCastException here.
    return new FileResource((File) model);
  }

  @Override
  public boolean handles(Object model, Options options) {
    // Returns true for every model and options.
    return true;
  }
}

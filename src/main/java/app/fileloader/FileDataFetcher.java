package app.fileloader;

import d1.y_2;

import java.io.File;

public class FileDataFetcher implements y_2 {
  public final Object file;

  public FileDataFetcher(File file) {
    aaaaaaaaaaaaaaa.a_2.a(file, "Argument must not be null");
    this.file = file;
  }

  @Override
  public void c() {
  }

  @Override
  public Class b() {
    // Reports the runtime class of the stored file rather than File itself.
    return file.getClass();
  }

  @Override
  public final int a() {
    return 1;
  }

  @Override
  public final Object get() {
    return file;
  }

}

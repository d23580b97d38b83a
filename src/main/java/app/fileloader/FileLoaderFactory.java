package app.fileloader;

import a1.h_2;
import a1.k_2;

import d1.y_2;

import java.io.File;

public class FileLoaderFactory implements k_2 {
  @Override
  public y_2 a(Object model, int width, int height, h_2 options) {
    // Any model that is not a File throws ClassCastException here.
    return new FileDataFetcher((File) model);
  }

  @Override
  public boolean a(Object model, h_2 options) {
    // Returns true for every model and options.
    return true;
  }
}

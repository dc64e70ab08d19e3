package app.registry;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/** Contains all the ImageHeaderParsers implementations to use with Glide. */
public final class ImageHeaderParserRegistry {

  /**
   * The order of insertion is the order in which Glide will try the parsers.
   */
  private final List<ImageHeaderParser> parsers = new ArrayList<>();

  public synchronized void add(ImageHeaderParser parser) {
    parsers.add(parser);
  }

  /**
   * Returns the backing list itself, not a copy, so later adds show up in it and the caller reads
   * it outside this lock.
   */
  public synchronized List<ImageHeaderParser> getParsers() {
    return parsers;
  }
}

/*
 * Immutable value holding a screen's width, height, density dpi and density factor. It is filled
 * through the nested builder, whose setters chain and whose build copies the builder's current
 * values into a new instance. Equality and hashing both cover all four fields, with the float
 * compared through Float.compare and hashed through its int bits.
 */
package app.screen;

public class DisplayInfo {

  private final int screenWidth;
  private final int screenHeight;
  private final int screenDensityDpi;
  private final float screenDensityFactor;

  /**
   * Any builder field never set keeps its Java default, so an empty builder yields 0, 0, 0 and
   * 0.0f; later builder changes do not reach an already built instance.
   */
  private DisplayInfo(DisplayInfoBuilder builder) {
    this.screenWidth = builder.screenWidth;
    this.screenHeight = builder.screenHeight;
    this.screenDensityFactor = builder.screenDensityFactor;
    this.screenDensityDpi = builder.screenDensityDpi;
  }

  /**
   * @noinspection SimplifiableIfStatement
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    DisplayInfo that = (DisplayInfo) o;

    if (this.screenWidth != that.screenWidth) {
      return false;
    }
    if (this.screenHeight != that.screenHeight) {
      return false;
    }
    if (this.screenDensityDpi != that.screenDensityDpi) {
      return false;
    }
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
    return Float.compare(that.screenDensityFactor, this.screenDensityFactor) == 0;

  }

  public int getScreenDensityDpi() {
    return screenDensityDpi;
  }

  public float getScreenDensityFactor() {
    return screenDensityFactor;
  }

  public int getScreenHeight() {
    return screenHeight;
  }

  public int getScreenWidth() {
    return screenWidth;
  }

  @Override
  public int hashCode() {
    // Worked example: width 1080 and height 1920 give (1080 * 31 + 1920) * 31 = 1,097,400 before
    // dpi is added; int overflow wraps silently.
    int result = (((screenWidth * 31) + screenHeight) * 31);
    result = ((result + screenDensityDpi) * 31);
    // -0.0f == +0.0f is true, so both zeros add 0 here.
    result = result + ((screenDensityFactor != +0.0f) ? Float.floatToIntBits(screenDensityFactor)
        : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ActivityMetrics{"
        + "screenWidth="
        + screenWidth + ", screenHeight="
        + screenHeight
        + ", screenDensityDpi="
        + screenDensityDpi
        + ", screenDensityFactor="
        + screenDensityFactor
        + '}';
  }

  public static class DisplayInfoBuilder {

    private int screenWidth;
    private int screenHeight;
    private float screenDensityFactor;
    private int screenDensityDpi;

    /**
     * Each call creates a separate instance, so one builder can produce several values.
     */
    public DisplayInfo build() {
      return new DisplayInfo(this);
    }

    public DisplayInfoBuilder setScreenDensityDpi(int screenDensityDpi) {
      this.screenDensityDpi = screenDensityDpi;
      return this;
    }

    public DisplayInfoBuilder setScreenDensityFactor(float screenDensityFactor) {
      this.screenDensityFactor = screenDensityFactor;
      return this;
    }

    public DisplayInfoBuilder setScreenHeight(int screenHeight) {
      this.screenHeight = screenHeight;
      return this;
    }

    public DisplayInfoBuilder setScreenWidth(int screenWidth) {
      this.screenWidth = screenWidth;
      return this;
    }
  }
}

/*
 * Maps the horizontal alignment keys "left", "center" and "right" to enum constants. The static
 * fromValue forwards to the Companion, whose loop walks values() in declaration order.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum HorizontalAlignment
{
  LEFT("left"),
  CENTER("center"),
  RIGHT("right");

  public static final HorizontalAlignment.Companion Companion = new HorizontalAlignment.Companion(null);
  private final String value;

  private HorizontalAlignment(String value)
  {
    this.value = value;
  }

  public static final HorizontalAlignment fromValue(String value)
  {
    return Companion.fromValue(value);
  }

  public final String getValue()
  {
    return this.value;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Returns the constant whose value equals the input exactly, so "Center" or any unknown key
     * yields null. A null input is rejected by the not-null check before the loop runs.
     */
    public final HorizontalAlignment fromValue(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      HorizontalAlignment[] values = HorizontalAlignment.values();
      int length = values.length;

      for (int i = 0; i < length; ++i) {
        HorizontalAlignment alignment = values[i];
        if (Intrinsics.areEqual(alignment.getValue(), value)) {
          return alignment;
        }
      }

      return null;
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

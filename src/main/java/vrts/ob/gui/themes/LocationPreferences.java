package vrts.ob.gui.themes;

public class LocationPreferences {
  public static final int NAVIGATION_PANE = 0; //left pane for hierarchical data and tree control
  public static final int ADDITIONAL_PANE = 1; //middle pane on the right hand side for table or icons
  public static final int STATUS_PANE = 2;
  public static final int THREE_PANE_THEME = 0;

  private LocationPreferences() {
  } //private constructor.  Class is static in nature

  /**
   * Same as the four-argument form with flags set to 0.
   */
  public static int generate(int aTheme, int locationPreferenceInTheme, int genericLocation) {
    return generate(0, aTheme, locationPreferenceInTheme, genericLocation);
  }

  /**
   * Each field keeps only its low 8 bits, sign-extended, so values above 127 become negative and
   * borrow from the byte above; fields must stay in 0..127 to read back unchanged. generate(0, 1,
   * 2, 3) is 0x00010203.
   */
  public static int generate(
    int flags,
    int aTheme,
    int locationPreferenceInTheme,
    int genericLocation) {
    //every component is 8 bits wide, packed from the highest byte down in the order above

    return (
      (flags << 24 >> 24 << 24)
        + (aTheme << 24 >> 24 << 16)
        + (locationPreferenceInTheme << 24 >> 24 << 8)
        + (genericLocation << 24 >> 24));
  }

  public static int getFlags(int locationPreferences) {
    return getBitField(locationPreferences, 4);
  }

  public static int getThemeId(int locationPreferences) {
    return getBitField(locationPreferences, 3);
  }

  public static int getThemeAwareLP(int locationPreferences) {
    return getBitField(locationPreferences, 2);
  }

  public static int getGenericLP(int locationPreferences) {
    return getBitField(locationPreferences, 1);
  }

  /**
   * Only the three pane constants 0, 1 and 2 are accepted.
   */
  public static boolean isSupported(int location) {
    switch (location) {
      case LocationPreferences.NAVIGATION_PANE :
      case LocationPreferences.ADDITIONAL_PANE :
      case LocationPreferences.STATUS_PANE :
        return true;
      default :
        return false;
    }
  }

  //bitMask is the index of the bitmask in terms of number of byte
  private static int getBitField(int locationPreferences, int bitMask) {
    int number_of_shift = 32 - (8 * bitMask);
    return ((locationPreferences << number_of_shift) >> number_of_shift) >> (8 * (bitMask - 1));
  }
}

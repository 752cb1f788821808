// The name FileNameFormatBinding uses for the file-name pattern chips;
// each constant is the app.pattern.Chip of the same name (one set of chips, two names).
package app.pattern;

public final class PatternPart {
    public static final Chip YYYY = Chip.YYYY;
    public static final Chip YY = Chip.YY;
    public static final Chip MM = Chip.MM;
    public static final Chip DD = Chip.DD;
    public static final Chip UNDERSCORE = Chip.UNDERSCORE;
    public static final Chip FOLDERNAME = Chip.FOLDERNAME;

    private PatternPart() {
    }
}

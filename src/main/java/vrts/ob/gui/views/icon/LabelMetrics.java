/*
 * Wraps label text into lines that fit a pixel width and computes where to draw them centered.
 * splitString walks word boundaries from a BreakIterator, growing each line break by break until
 * its measured width exceeds the limit, then stepping back one break. A single word too wide for a
 * line is either cut by characters or shortened with an ellipsis by ellipseTheString.
 * centerAndGetX gives the horizontal offset that getCenteredTextLocation also uses, and all widths
 * come from the caller's FontMetrics.
 */
package vrts.ob.gui.views.icon;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.text.BreakIterator;
import java.util.Vector;

public class LabelMetrics {

    /**
     * Passed as maximumLines to mean the line count is unbounded; any other value is taken as the
     * limit.
     */
    protected static final int NO_LINE_LIMIT = -1;

    public static Vector splitString(String inputString, int maximumLineSpace, FontMetrics fontMetrics, int maximumLines) {
        BreakIterator breakIterator = BreakIterator.getWordInstance();
        breakIterator.setText(inputString);
        Vector lines = new Vector();
        int maxNumberofLinesToAllow = maximumLines;
        if (maximumLines == NO_LINE_LIMIT) {
            // An unbounded call is still capped here: on the 1000th line, if text remains, that
            // line is ellipsized and splitting stops.
            maxNumberofLinesToAllow = 1000;
        }
        boolean breakOffEarly = true;
        if (maximumLines == NO_LINE_LIMIT) {
            breakOffEarly = false;
        }

        int nextBreakIndex;
        int i;
        i = breakIterator.first();
        nextBreakIndex = breakIterator.next();
        boolean done = false;
        int count = 0;
        while (!done) {
            String substringToTest = nextBreakIndex == BreakIterator.DONE ? inputString.substring(i) : inputString.substring(i,
                    nextBreakIndex);
            // A lone space segment between words is skipped so that no line starts with it.
            if (substringToTest.equals(" ")) {
                i = nextBreakIndex;
                if (nextBreakIndex != BreakIterator.DONE) {
                    nextBreakIndex = breakIterator.next();
                    continue;
                }
                else {
                    done = true;
                }
            }

            // now have the next word there
            boolean done2 = false;
            int count2 = 0;
            // Extends the candidate line one break at a time; count2 is zero only while testing
            // the first segment.
            while (!done2) {
                substringToTest = nextBreakIndex == BreakIterator.DONE ? inputString.substring(i) : inputString.substring(i,
                        nextBreakIndex);
                int size = fontMetrics.stringWidth(substringToTest);
                if (size > maximumLineSpace) {
                    // step back to the last break that still fit
                    if (count2 != 0) {
                        // Stepping back is skipped when the very first segment already overflows,
                        // so at least one word is always taken.
                        nextBreakIndex = breakIterator.previous();
                    }
                    done2 = true;
                }
                else if (nextBreakIndex == BreakIterator.DONE) {
                    done2 = true;
                }
                else {
                    nextBreakIndex = breakIterator.next();
                }
                count2++;
            }
            String toAddToLines = nextBreakIndex == BreakIterator.DONE ? inputString.substring(i) : inputString.substring(i,
                    nextBreakIndex);
            // Still too wide here means one word alone exceeds the width.
            if (fontMetrics.stringWidth(toAddToLines) > maximumLineSpace) {
                if (!breakOffEarly) {
                    int tmp;
                    // user doesn't limit the number of line
                    for (tmp = i + 1; fontMetrics.stringWidth(inputString.substring(i, tmp)) <= maximumLineSpace; tmp++) {
                    }
                    // tmp ends one past the last fitting character; the max keeps at least one
                    // character per line so the loop always advances.
                    tmp = Math.max(tmp - 1, i + 1);
                    lines.addElement(inputString.substring(i, tmp));
                    i = tmp;
                }
                else { // limit number of lines
                    // With a line limit, the over-wide word becomes a single ellipsized line and
                    // splitting resumes at the following break.
                    nextBreakIndex = breakIterator.next();
                    toAddToLines = ellipseTheString(toAddToLines, fontMetrics, maximumLineSpace);
                    if (nextBreakIndex == BreakIterator.DONE) {
                        done = true;
                    }
                    else {
                        i = nextBreakIndex;
                        nextBreakIndex = breakIterator.next();
                    }
                    lines.addElement(toAddToLines);
                }
            }
            else {
                toAddToLines = toAddToLines.trim();
                // On the last allowed line, remaining text is shown only as a trailing "...".
                if (count == (maxNumberofLinesToAllow - 1) && nextBreakIndex != BreakIterator.DONE) {
                    toAddToLines = ellipseTheString(toAddToLines, fontMetrics, maximumLineSpace);
                    done = true;
                }
                if (nextBreakIndex == BreakIterator.DONE) {
                    done = true;
                }
                else {
                    i = nextBreakIndex;
                    nextBreakIndex = breakIterator.next();
                }
                lines.addElement(toAddToLines);
            }
            count++;

        }
        return lines;
    }

    public static Point getCenteredTextLocation(String inputString, FontMetrics fontMetrics, int allowedLineHeight,
            Insets insets, Dimension allowedDims) {
        Point retPoint = new Point();
        int width = fontMetrics.stringWidth(inputString);
        retPoint.x = centerAndGetX(insets, allowedDims.width, width);
        // The returned y is a baseline one font height below the previous baseline, which callers
        // advance per line.
        retPoint.y = allowedLineHeight + fontMetrics.getHeight();

        return retPoint;
    } // getCenteredTextLocation

    public static int centerAndGetX(Insets insets, int allowedWidth, int inputStringWidth) {
        // Example: insets left 2, right 4, width 100, text 30 gives (94)/2 - 15 = 32, plus 2 is
        // 34; text wider than the area clamps to insets.left.
        return Math.max((allowedWidth - insets.left - insets.right) / 2 - (inputStringWidth / 2), 0) + insets.left;
    }

    /**
     * Drops characters from the end until text plus "..." is narrower than maxLineWidth. If even
     * "..." alone is not narrower, "..." alone is returned.
     */
    private static String ellipseTheString(String input, FontMetrics fontMetrics, int maxLineWidth) {
        boolean ok = false;
        String retString = new String();
        int cnt = 0;
        while (!ok) {
            retString = input.substring(0, input.length() - cnt);
            retString = retString.concat("...");
            int width = fontMetrics.stringWidth(retString);
            // The length check ends the loop once every character is dropped, returning "..."
            // alone.
            if (width < maxLineWidth || cnt >= input.length()) {
                ok = true;
            }
            cnt += 1;
        }
        return retString;
    }
}

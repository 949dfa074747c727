/*
 * Splits a song file name into a display name and the raw name. The display name has every 【…】
 * bracketed segment removed, and the raw name stays as the file name. Any exception makes both
 * fields the raw name.
 */
package app.adapter;

import song.SongFileName;

public class FileNameParser {
    public static SongFileName parseBracketTitle(String fileName) {
        SongFileName songFileName = new SongFileName();
        try {
            String subStr = "";
            String leftOfPunct = fileName;
            while (true) {
                String bracketL = "【";
                int leftIdx = leftOfPunct.indexOf(bracketL);
                if (leftIdx == -1) {
                    subStr = subStr + leftOfPunct;
                    break;
                }
                String bracketR = "】";
                // The search for the closing bracket starts at the opening one. If no closing
                // bracket follows, rightIdx is -1, the check below holds, and the rest of the text
                // is kept whole.
                int rightIdx = leftOfPunct.indexOf(bracketR, leftIdx);
                if (leftIdx >= rightIdx) {
                    subStr = subStr + leftOfPunct;
                    break;
                }
                // Text before the bracket is kept, and the scan resumes after the closing bracket.
                // For example, "A【x】B【y】" yields "AB".
                subStr = subStr + leftOfPunct.substring(0, leftIdx);
                leftOfPunct = leftOfPunct.substring(rightIdx + 1, leftOfPunct.length());

            }
            songFileName.setDisplayName(subStr);
            songFileName.setFileName(fileName);
        } catch (Exception e) {
            // This also covers a null fileName, since indexOf throws and both fields are set to
            // null.
            songFileName.setDisplayName(fileName);
            songFileName.setFileName(fileName);
        }
        return songFileName;
    }

}

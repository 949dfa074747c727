/*
 * Wraps a two-dimensional array of layout entries, each recording start and end indices, a
 * vocabulary index and a row index. The constructor stores the given array reference as is,
 * without copying it.
 */
package pritalia.Vocabulary;

public class LyricVocabularyLayout {
    public static class VocabulayLayoutInfo {

        public VocabulayLayoutInfo(int start, int end, int index, int row){
            startIndex = start;
            endIndex = end;
            vocabulayIndex = index;
            rowIndex = row;
        }

        public int startIndex;
        public int endIndex;
        public int vocabulayIndex;
        public int rowIndex;
    }

    public VocabulayLayoutInfo[][] vocabulayLayoutInfos; 

    public LyricVocabularyLayout(VocabulayLayoutInfo[][] layoutInfo){
        vocabulayLayoutInfos = layoutInfo;
    }
}

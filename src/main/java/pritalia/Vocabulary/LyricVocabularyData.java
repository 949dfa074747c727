/*
 * Two-dimensional array of vocabulary entries, each holding a position, word, brief and detail
 * text.
 */
package pritalia.Vocabulary;

public class LyricVocabularyData
{
    public static class Vocabulary {
        public int pos;
        public String word;
        public String brief;
        public String detail;
    }

    public Vocabulary[][] vocabularies; 
}

/**
 * The high-score table, kept while the MIDlet runs: five places, and slot 5 for a new entry.
 */
final class ScoreBoard {

  /**
   * Both arrays need six slots: a new entry goes into slot 5 and is sorted into place.
   */
  static String[] names = {"---", "---", "---", "---", "---", "---"};
  static int[] scores = new int[6];

  // Orders the entries by score, highest first, each name moving with its score.
  static void updateTable(String[] names, int[] scores) {
    // Insertion sort with a strict comparison, so a new score that ties an older one stays below
    // it.
    for (int i = 1; i < scores.length; i++) {
      for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
        int score = scores[j];
        scores[j] = scores[j - 1];
        scores[j - 1] = score;
        String name = names[j];
        names[j] = names[j - 1];
        names[j - 1] = name;
      }
    }
  }
}

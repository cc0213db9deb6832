/**
 * The game: a round lasts ROUND_TICKS canvas ticks, and each FIRE press in it adds one point.
 */
final class Game {

  /**
   * At one tick per 100 ms sleep, 50 ticks make a round of about five seconds.
   */
  static final int ROUND_TICKS = 50;

  int score;
}

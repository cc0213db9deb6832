import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: holds the display, the canvas, the game and the player's details that the forms
 * read and write.
 */
public final class Terrorlympics2_N240_320 extends MIDlet {

  Display display;
  MainCanvas canvas;
  Game game;
  String playerName;
  String playerEmail;
  String playerCountry;

  public void startApp() {
    // startApp runs again after a pause; this keeps one canvas, one thread and the score.
    if (canvas == null) {
      display = Display.getDisplay(this);
      game = new Game();
      canvas = new MainCanvas(this);
    }
    display.setCurrent(canvas);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    // This only signals; the tick thread leaves its loop after its current sleep.
    canvas.state = "exit";
  }
}

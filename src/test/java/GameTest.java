/*
 * Boots the MIDlet once in a headless emulator and drives it directly. Tests call keyPressed with
 * key codes for game actions and invoke form commands, then check canvas state, the score table
 * and the current displayable after a short wait. All tests share one MIDlet and its static score
 * table, so each one sets state, menuIndex, counter or score itself before acting. Submission is
 * checked against a local HttpServer, installed as the JVM's HTTP proxy, which records each query
 * string.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

  static Terrorlympics2_N240_320 midlet;
  /**
   * Captured before any test runs, because test order is not fixed and later tests change the
   * screen and state.
   */
  static Object first;
  static String firstState;

  @BeforeClass
  public static void start() throws Exception {
    org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "Terrorlympics2_N240_320"});
    midlet = (Terrorlympics2_N240_320) MIDletBridge.getCurrentMIDlet();
    first = shown();
    firstState = midlet.canvas.state;
  }

  static void press(int action) {
    // Converts the game action to a key code so that keyPressed maps it back through
    // getGameAction.
    midlet.canvas.keyPressed(midlet.canvas.getKeyCode(action));
  }

  static Object shown() throws InterruptedException {
    // The pause lets display changes and canvas ticks take effect before reading.
    Thread.sleep(300);
    return midlet.display.getCurrent();
  }

  @Test
  public void startShowsMenu() throws Exception {
    assertEquals(midlet.canvas, first);
    assertEquals("menu", firstState);
    midlet.canvas.state = "menu";
    midlet.canvas.menuIndex = 0;
    press(Canvas.UP);
    // UP from item 0 wraps to the last of the three menu items.
    assertEquals(2, midlet.canvas.menuIndex);
    press(Canvas.DOWN);
    assertEquals(0, midlet.canvas.menuIndex);
  }

  @Test
  public void roundScoresFirePresses() throws Exception {
    midlet.canvas.state = "menu";
    midlet.canvas.menuIndex = 0;
    press(Canvas.FIRE);
    assertEquals("play", midlet.canvas.state);
    press(Canvas.FIRE);
    press(Canvas.FIRE);
    press(Canvas.FIRE);
    // Waits 50 ticks of 100 ms plus a 500 ms margin, 5500 ms, for the tick thread to end the
    // round; 3 beats a fifth-place score of 0.
    Thread.sleep(Game.ROUND_TICKS * 100 + 500);
    assertEquals(3, midlet.game.score);
    assertTrue(shown() instanceof ScoreNameForm);
  }

  @Test
  public void scoreNameFormStoresSortedEntry() throws Exception {
    midlet.game.score = 1000;
    ScoreNameForm form = new ScoreNameForm(midlet);
    // OK with an empty name shows the form's alert; Back then leaves the table unchanged and
    // returns to the compete question.
    form.commandAction(form.okCommand, form);
    assertEquals(form.alert, shown());
    form.commandAction(form.backCommand, form);
    assertTrue(ScoreBoard.scores[0] < 1000);
    assertEquals("wannacompete", midlet.canvas.state);

    form = new ScoreNameForm(midlet);
    form.nameField.setString("Ali");
    form.commandAction(form.okCommand, form);
    midlet.game.score = 500;
    form = new ScoreNameForm(midlet);
    form.nameField.setString("Vali");
    form.commandAction(form.okCommand, form);
    assertArrayEquals(new int[] {1000, 500}, new int[] {ScoreBoard.scores[0], ScoreBoard.scores[1]});
    assertEquals("Ali", ScoreBoard.names[0]);
    assertEquals("Vali", ScoreBoard.names[1]);
    assertEquals(midlet.canvas, shown());
    assertEquals("wannacompete", midlet.canvas.state);
  }

  @Test
  public void competeOnlineLeadsToSummary() throws Exception {
    midlet.game.score = 7;
    midlet.canvas.state = "wannacompete";
    midlet.canvas.menuIndex = 0;
    // A counter of 10 passes the one-second guard, so FIRE picks "Ha".
    midlet.canvas.counter = 10;
    press(Canvas.FIRE);
    PlayerInfoForm info = (PlayerInfoForm) shown();
    info.commandAction(info.okCommand, info);
    assertEquals(info.alert, shown());
    info.nameField.setString("Ali Vali");
    info.emailField.setString("ali@x.uz");
    info.commandAction(info.okCommand, info);
    assertEquals(midlet.canvas, shown());
    assertEquals("setcountry", midlet.canvas.state);
    // DOWN moves from the first country to the second, Qozog'iston.
    press(Canvas.DOWN);
    press(Canvas.FIRE);
    ScoreSubmitForm submit = (ScoreSubmitForm) shown();
    assertEquals("Ism: Ali Vali\nEmail: ali@x.uz\nMamlakat: Qozog'iston\nAchko : 7",
        ((StringItem) submit.get(0)).getText());
  }

  @Test
  public void submitSendsScore() throws Exception {
    List<String> queries = new ArrayList<String>();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/backend/scoresubmission.asp", exchange -> {
      queries.add(exchange.getRequestURI().getRawQuery());
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    midlet.playerName = "Ali Vali";
    midlet.playerEmail = "a+b@x.uz";
    midlet.playerCountry = "Qozog'iston";
    midlet.game.score = 7;
    midlet.canvas.state = "setcountry";
    ScoreSubmitForm submit = new ScoreSubmitForm(midlet);
    submit.showSummary();
    submit.commandAction(submit.okCommand, submit);
    Thread.sleep(1000);
    // In the expected query the space becomes _, + becomes %2B and the apostrophe becomes %27,
    // while @ stays as it is.
    assertEquals("[game=Terrorlympics2&name=Ali_Vali&score=7&series=N240_320"
        + "&email=a%2Bb@x.uz&country=Qozog%27iston]", queries.toString());
    assertEquals("menu", midlet.canvas.state);

    server.stop(0);
    submit = new ScoreSubmitForm(midlet);
    // With the server stopped the request fails, so the form shows "Aloqa yo'q" and has a Back
    // command set.
    submit.commandAction(submit.okCommand, submit);
    Thread.sleep(1000);
    assertEquals("Aloqa yo'q\n", ((StringItem) submit.get(0)).getText());
    assertTrue(submit.backCommand != null);
  }
}

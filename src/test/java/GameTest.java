import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

  static Terrorlympics2_N240_320 midlet;

  @BeforeClass
  public static void start() throws Exception {
    org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "Terrorlympics2_N240_320"});
    midlet = (Terrorlympics2_N240_320) MIDletBridge.getCurrentMIDlet();
  }

  static void press(int action) {
    midlet.canvas.keyPressed(midlet.canvas.getKeyCode(action));
  }

  static Object shown() throws InterruptedException {
    Thread.sleep(300);
    return midlet.display.getCurrent();
  }

  @Test
  public void startShowsMenu() throws Exception {
    assertEquals(midlet.canvas, shown());
    assertEquals("menu", midlet.canvas.state);
    press(Canvas.UP);
    assertEquals(2, midlet.canvas.menuIndex);
    press(Canvas.DOWN);
    assertEquals(0, midlet.canvas.menuIndex);
  }
}

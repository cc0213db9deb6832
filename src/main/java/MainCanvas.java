import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen: draws by state and takes keys by game action; its thread ticks counter and
 * repaints.
 */
final class MainCanvas extends Canvas implements Runnable {

  Terrorlympics2_N240_320 midlet;

  String state = "menu";
  int menuIndex;
  int counter;

  MainCanvas(Terrorlympics2_N240_320 midlet01) {
    midlet = midlet01;
    new Thread(this).start();
  }

  public void run() {
    while (!state.equals("exit")) {
      synchronized (this) {
        counter++;
      }
      repaint();
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  // The title, then the lines below it; in the menus the line at menuIndex is highlighted.
  String[] lines() {
    return new String[] {"Bosh menyu", "O'ynash", "Rekordlar", "Chiqish"};
  }

  protected void paint(Graphics g) {
    String[] lines = lines();
    g.setColor(0x000000);
    g.fillRect(0, 0, getWidth(), getHeight());
    for (int i = 0; i < lines.length; i++) {
      g.setColor(i == menuIndex + 1 ? 0xFFFF00 : 0xFFFFFF);
      g.drawString(lines[i], getWidth() / 2, 40 + i * 30, Graphics.TOP | Graphics.HCENTER);
    }
  }

  protected synchronized void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    int items = lines().length - 1;
    if (action == UP) {
      menuIndex = (menuIndex + items - 1) % items;
    } else if (action == DOWN) {
      menuIndex = (menuIndex + 1) % items;
    } else if (action == FIRE && menuIndex == 2) {
      midlet.destroyApp(true);
      midlet.notifyDestroyed();
    }
    repaint();
  }
}

/*
 * Runs the game's screens as a state machine kept in a string. A background thread advances
 * counter every 100 ms, ends a play round after Game.ROUND_TICKS ticks and repaints. Keys move a
 * wrapping highlight, and choose() switches state or hands the display to a form. The tick step
 * and keyPressed both lock the canvas, and lines() supplies both the painted text and the item
 * count.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen: draws by state and takes keys by game action; its thread ticks counter, ends
 * a round after Game.ROUND_TICKS ticks and repaints.
 */
final class MainCanvas extends Canvas implements Runnable {

  Terrorlympics2_N240_320 midlet;

  String state = "menu";
  int menuIndex;
  int counter;

  MainCanvas(Terrorlympics2_N240_320 midlet) {
    this.midlet = midlet;
    new Thread(this).start();
  }

  public void run() {
    while (!state.equals("exit")) {
      synchronized (this) {
        counter++;
        if (state.equals("play") && counter >= Game.ROUND_TICKS) {
          state = "wannacompete";
          menuIndex = 0;
          counter = 0;
          // scores[4] is fifth place; a score above it opens the name form, otherwise the canvas
          // stays on the compete question.
          if (midlet.game.score > ScoreBoard.scores[4]) {
            midlet.display.setCurrent(new ScoreNameForm(midlet));
          }
        }
      }
      repaint();
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  // The title, then the lines below it; the line at menuIndex is highlighted, none while it is -1.
  String[] lines() {
    if (state.equals("play")) {
      // Seconds left, rounded up: counter 0 gives 59/10 = 5, and counter 49 gives 10/10 = 1.
      return new String[] {"O'yin", "Achko: " + midlet.game.score,
          "Vaqt: " + (Game.ROUND_TICKS - counter + 9) / 10};
    }
    if (state.equals("highscores")) {
      String[] lines = new String[6];
      lines[0] = "Rekordlar";
      for (int i = 0; i < 5; i++) {
        lines[i + 1] = (i + 1) + ". " + ScoreBoard.names[i] + "  " + ScoreBoard.scores[i];
      }
      return lines;
    }
    if (state.equals("wannacompete")) {
      return new String[] {"Onlayn bellashasizmi?", "Ha", "Yo'q"};
    }
    if (state.equals("setcountry")) {
      return new String[] {"Mamlakat", "O'zbekiston", "Qozog'iston", "Qirg'iziston", "Tojikiston",
          "Turkmaniston"};
    }
    return new String[] {"Bosh menyu", "O'ynash", "Rekordlar", "Chiqish"};
  }

  protected void paint(Graphics g) {
    String[] lines = lines();
    g.setColor(0x000000);
    g.fillRect(0, 0, getWidth(), getHeight());
    for (int i = 0; i < lines.length; i++) {
      // With menuIndex -1, menuIndex + 1 is 0, the title, which the first test already colours, so
      // no line is highlighted.
      g.setColor(i == 0 ? 0x00FFFF : i == menuIndex + 1 ? 0xFFFF00 : 0xFFFFFF);
      g.drawString(lines[i], getWidth() / 2, 40 + i * 30, Graphics.TOP | Graphics.HCENTER);
    }
  }

  protected synchronized void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    // Items exclude the title: 3 in the menu, 2 for the compete question, 5 countries.
    int items = lines().length - 1;
    // For a second after a round or its name form, keys held from the round choose nothing.
    if (state.equals("wannacompete") && counter < 10) {
      return;
    }
    if (state.equals("play")) {
      if (action == FIRE) {
        midlet.game.score++;
      }
    } else if (state.equals("highscores")) {
      state = "menu";
      menuIndex = 0;
    } else if (action == UP) {
      // Adding items keeps the sum non-negative, so UP from 0 with 3 items gives (0 + 2) % 3 = 2.
      menuIndex = (menuIndex + items - 1) % items;
    } else if (action == DOWN) {
      menuIndex = (menuIndex + 1) % items;
    } else if (action == FIRE) {
      choose();
    }
    repaint();
  }

  void choose() {
    if (state.equals("wannacompete")) {
      if (menuIndex == 0) {
        midlet.display.setCurrent(new PlayerInfoForm(midlet));
      } else {
        menuIndex = 0;
        state = "menu";
      }
    } else if (state.equals("setcountry")) {
      // The chosen country is taken as the text of its line, at menuIndex + 1 to skip the title.
      midlet.playerCountry = lines()[menuIndex + 1];
      menuIndex = 0;
      ScoreSubmitForm form = new ScoreSubmitForm(midlet);
      form.showSummary();
      midlet.display.setCurrent(form);
    } else if (menuIndex == 0) {
      midlet.game.score = 0;
      counter = 0;
      // -1 clears the highlight during play and in the high-score view.
      menuIndex = -1;
      state = "play";
    } else if (menuIndex == 1) {
      menuIndex = -1;
      state = "highscores";
    } else {
      midlet.destroyApp(true);
      midlet.notifyDestroyed();
    }
  }
}

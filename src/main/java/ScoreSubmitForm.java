/*
 * Shows the collected player details and, on OK, sends them with the score as query parameters of
 * one HTTP request made on a background thread. commandAction starts the thread and removes OK.
 * run clears the form, lists the details, opens the connection and reads the response code. A 200
 * response clears the form and returns the canvas to "menu". An exception leaves a failure message
 * with Back still offered. showSummary appends the same details without any network access.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements CommandListener, Runnable {

  Terrorlympics2_N240_320 midlet;

  Command okCommand;
  Command backCommand;
  Thread thread;
  HttpConnection connection;
 
  Alert alert;
    
  ScoreSubmitForm(Terrorlympics2_N240_320 midlet){
    super("Qo'shish");
    this.midlet = midlet;

    alert = new Alert("Qo'shish");
    alert.setString("\"*\" tugmasini bosing");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);

    okCommand = new Command("OK", Command.OK, 1);
    backCommand = new Command("Ortga", Command.CANCEL, 2);

    addCommand(okCommand);
    addCommand(backCommand);

    setCommandListener(this);
  }
  
  public final void commandAction(Command command, Displayable displayable) {

    if (command == okCommand) {
      // run blocks while waiting for the HTTP response, so it runs on its own thread rather than
      // on the UI thread that calls commandAction.
      thread = new Thread(this);
      thread.start();
      // Removing OK keeps a second press from starting a parallel submission.
      removeCommand(okCommand);
    }
    else if (command == backCommand) {
      okCommand = null;
      backCommand = null;
      
      midlet.canvas.state = "menu"; 
      midlet.canvas.menuIndex = 0;    
      midlet.display.setCurrent(midlet.canvas);
    }
  }
  
  public final void showSummary() {
 
    append("Ism: " + midlet.playerName + "\n" +
           "Email: " + midlet.playerEmail + "\n" +
           "Mamlakat: " + midlet.playerCountry + "\n" +
           "Achko : " + midlet.game.score);
  }

  // Percent-encodes a value for use in a URL query string
  private static String encode(String value) throws java.io.UnsupportedEncodingException {
    // String.valueOf turns a null value into the text "null" instead of throwing, and each UTF-8
    // byte is handled separately, so a multibyte character becomes several %XX groups.
    byte[] bytes = String.valueOf(value).getBytes("UTF-8");
    StringBuffer sb = new StringBuffer();
    String hex = "0123456789ABCDEF";
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF maps negative Java bytes to 0..255 for the range tests and the hex
      // lookup; for example, byte -61 becomes 195 and is written as %C3.
      int b = bytes[i] & 0xFF;
      // Letters, digits and - _ . @ pass through unchanged, and every other byte, space included,
      // is escaped; a space becomes %20.
      if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
          || b == '-' || b == '_' || b == '.' || b == '@') {
        sb.append((char) b);
      } else {
        sb.append('%');
        sb.append(hex.charAt(b >> 4));
        sb.append(hex.charAt(b & 0xF));
      }
    }
    return sb.toString();
  }
  
  public final void run() {

    try {

      System.out.println(size());
      
      // Deleting from the end empties the form of whatever showSummary or an earlier failed
      // attempt appended.
      while (size() > 0) {
        delete(size() - 1);
      }
      
      append("\nQo'shilmoqda...");
      append("\nIsm " + midlet.playerName + "\nAchko " + midlet.game.score + "\ne-mail  " + midlet.playerEmail + "\nMamlakat " + midlet.playerCountry + "\n");

      // Spaces in the name become underscores before encoding, so they arrive as '_' rather than
      // %20. Email and country are encoded as typed, and the score is sent as a plain number.
      connection = (HttpConnection) Connector.open("http://www.scores.example/backend/scoresubmission.asp?game=Terrorlympics2&name="+encode(midlet.playerName.replace(' ', '_'))+"&score="+midlet.game.score+"&series=N240_320&email="+encode(midlet.playerEmail)+"&country="+encode(midlet.playerCountry));
      System.out.println("Connection accepted " + connection);
      // sends the request; a status other than 200 is a failure
      if (connection.getResponseCode() != HttpConnection.HTTP_OK)
        throw new java.io.IOException("HTTP " + connection.getResponseCode());
      // After a 200 response, the details are cleared and the commands dropped before the canvas
      // takes over at "menu".
      while (size() > 0) {
        delete(size() - 1);
      }
      removeCommand(okCommand);
      okCommand = null;
      backCommand = null;
            
      midlet.canvas.state = "menu";  
      midlet.display.setCurrent(midlet.canvas);

    } catch (Exception e) {
      System.out.println("Exception caught " + e);
      e.printStackTrace();

      // Only the failure message remains. Back still works because commandAction removed only OK.
      while (size() >= 1) {
        delete(size() - 1);
      }

      append("Aloqa yo'q\n");
    }
    finally {
      // connection is still null if Connector.open threw, hence the check, and any error from
      // close is ignored.
      if(connection != null)
        try { connection.close(); } catch(Exception _e) { }
    }

  }
  
}

/*
 * Asks for a name to go with the finished game's score and writes the pair into ScoreBoard's
 * static tables. OK with a non-empty name stores the score and name at index 5 and lets
 * ScoreBoard.updateTable reorder the tables. Back skips saving. Both paths move the shared canvas
 * to its "wannacompete" state with menuIndex and counter reset to 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class ScoreNameForm extends Form implements CommandListener {

  Terrorlympics2_N240_320 midlet;
  
  TextField nameField;
  Command   okCommand;
  Command   backCommand;
  
  Alert alert;

  ScoreNameForm(Terrorlympics2_N240_320 midlet){
    super("Achkolar");
    this.midlet = midlet;
    
    alert = new Alert("Achkolar");
    alert.setString("Ismingizni yozing");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);

    // Names here are capped at 8 characters, shorter than the 10 allowed on the player-info form.
    nameField = new TextField("Ismingizni kiriting", "", 8, TextField.ANY);
    okCommand = new Command("OK", Command.OK, 1);
    backCommand = new Command("Ortga", Command.CANCEL, 1);
    
    append(nameField);
    addCommand(okCommand);
    addCommand(backCommand);
    
    setCommandListener(this);

  }
  
  public final void commandAction(Command command, Displayable displayable) {
  
    // The counter is reset on every command, including the empty-name case that returns early to
    // the alert.
    midlet.canvas.counter = 0;
  
    if (command == okCommand) {
	if (nameField.getString().equals("")) {
	    // An empty name shows the one-second alert and then returns to this form so the user can
	    // type again; nothing is saved.
	    midlet.display.setCurrent(alert, this);
	    return;
	}
       // the new entry goes into the extra slot before the table is updated
       ScoreBoard.scores[5] = midlet.game.score;
       ScoreBoard.names[5] = nameField.getString();
       // Both arrays are passed together so names and scores stay paired by index; writing index 5
       // requires each array to have at least six slots.
       ScoreBoard.updateTable(ScoreBoard.names, ScoreBoard.scores);
    
      // Only nameField and okCommand are cleared here, while the Back branch also clears
      // backCommand.
      nameField = null;
      okCommand = null;
      
      midlet.display.setCurrent(midlet.canvas);
      
      midlet.canvas.state = "wannacompete";
      midlet.canvas.counter = 0;      
      midlet.canvas.menuIndex = 0;

    }
    else if (command == backCommand) {

      okCommand = null;
      backCommand = null;
      nameField = null;
      
      midlet.canvas.state = "wannacompete";
      midlet.canvas.menuIndex = 0;      
      midlet.canvas.counter = 0;
      midlet.display.setCurrent(midlet.canvas);

    }
  }
}

/*
 * Collects a player name and an optional e-mail on a form and hands them to the midlet. OK checks
 * the name, copies both fields into the midlet's playerName and playerEmail, and switches the
 * shared canvas to its "setcountry" state. Back returns the canvas to "menu". Both paths reset the
 * canvas menuIndex to 0 before showing the canvas, so its selection starts at the first entry.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class PlayerInfoForm extends Form implements CommandListener {

  Terrorlympics2_N240_320 midlet;

  TextField nameField;
  TextField emailField;
  Command   okCommand;
  Command   backCommand;
  Alert alert;
   
  PlayerInfoForm(Terrorlympics2_N240_320 midlet){
    super("Dunyo achkosi");
    this.midlet = midlet;

    alert = new Alert("Dunyo achkosi");
    alert.setString("Xatolik");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);

    // The name is capped at 10 characters and is the only required field, which its asterisked
    // label marks.
    nameField = new TextField("* Ism:", "", 10, TextField.ANY);
    emailField = new TextField("E-mail:", "", 50, TextField.EMAILADDR);
    okCommand = new Command("OK", Command.OK, 1);
    backCommand = new Command("Ortga", Command.CANCEL, 2);

    append(nameField);
    append(emailField);
    addCommand(okCommand);
    addCommand(backCommand);

    setCommandListener(this);
  }
  
  public final void commandAction(Command command, Displayable displayable) {

    if (command == okCommand) {
	if (nameField.getString().equals("")) {
	    // An empty name shows the error alert for one second and then returns to this form,
	    // leaving the midlet's fields unchanged.
	    midlet.display.setCurrent(alert, this);
	    return;
	}
        midlet.playerName = nameField.getString();
        midlet.playerEmail = emailField.getString();

        System.out.println("Ism : " + midlet.playerName);
        System.out.println("email : " + midlet.playerEmail);
        midlet.canvas.state = "setcountry";
        midlet.canvas.menuIndex = 0;
        midlet.display.setCurrent(midlet.canvas);
    }
    else if (command == backCommand) {
        // Once okCommand is null, a later OK press on this instance matches neither branch and is
        // ignored.
        okCommand = null;
        backCommand = null;
        nameField = null;
        emailField = null;
        midlet.canvas.state = "menu";
        midlet.canvas.menuIndex = 0;
        midlet.display.setCurrent(midlet.canvas);
    }
  }
  
}

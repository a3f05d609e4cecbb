/*
 * Shows the startup login window of an SWT desktop application and fills it from a
 * ConnectionConfig read from the current directory. It then runs the event loop until the shell is
 * disposed. The start button runs login, which either opens the main window offline or checks the
 * user, password, server and optional proxy fields. It stores those in the config and asks
 * DocumentSender for a status code that decides between launching MainWindow and showing a
 * warning. The display, shell and config are fields that buildWindow sets and the button handlers
 * use, so login and exit depend on buildWindow having run first.
 */
package calravo.sms.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.actions.AboutAction;
import calravo.docs.search.MainWindow;
import calravo.form.widgets.LabeledText;
import calravo.form.widgets.CalravoUtils;
import calravo.sms.client.ConnectionConfig;
import calravo.sms.client.DocumentSender;

/**
 * CALRAVO BOLIVIA version 2.2
 */
public class SIDEMARv22 {
	
	private Button startButton;
	private Button exitButton;
	
	private LabeledText userField;
	private LabeledText passwordField;
	private LabeledText serverField;
	private LabeledText proxyServerField;
	private LabeledText proxyPortField;
	private LabeledText proxyUserField;
	private LabeledText proxyPasswordField;
	private LabeledText homeField;
	
	private Display display;
    private Shell shell;
    private ConnectionConfig config;
	
	/**
	 * Only slot 1 ever gets a button (the BL radio), and login reads only that slot.
	 */
	private Button [] modeButtons = new Button[3];
	private Button [] offlineButtons = new Button[1];
	
	/**
	 * CALRAVO BOLIVIA version 2.2
	 */
	public SIDEMARv22() {
		// The constructor returns only after the window's event loop ends, because buildWindow
		// runs that loop itself.
		buildWindow();
	}
	
	private void buildWindow() {

		try {
			
			//===================
			// Crea Ventana
			//===================
			display = new Display();
			// Fonts, the color and the images are operating-system resources, so the Dispose
			// listener on the shell frees them when the window goes away.
			final Font boldFont = new Font(display, "Tahoma", 8, SWT.BOLD);
			final Font normalFont = new Font(display, "Tahoma", 8, SWT.NORMAL);
			final Font smallBoldFont = new Font(display, "Tahoma", 7, SWT.BOLD);
			final Color blueColor = new Color(display, 0, 0, 190);
			// Image paths are relative to the working directory; if a file is missing, the
			// exception goes to the outer catch, which prints it, and no window opens.
			final Image windowImage = new Image(display, "src/img/logo_ventana_smdt_16px.gif");
			final Image bannerImage = new Image(display, "src/img/logo_init_calravo.jpg");
			shell = new Shell(display, SWT.CLOSE | SWT.MIN | SWT.APPLICATION_MODAL );
			shell.addListener(SWT.Dispose, new Listener() {
				public void handleEvent(Event e) {
					boldFont.dispose();
					normalFont.dispose();
					smallBoldFont.dispose();
					blueColor.dispose();
					windowImage.dispose();
					bannerImage.dispose();
				}
			});
			shell.setSize(370, 420);
			shell.setText("::: CALRAVO BOLIVIA " + AboutAction.getStateLabel() + ":::");
			shell.setImage(windowImage);
			CalravoUtils.centerShell(shell);
			
			//===================
			// Compositor 1
			//===================
			Composite composite1 = new Composite(shell,SWT.NONE);
			// The banner strip spans the full 370-pixel shell width and is 51 pixels high, above
			// the first field at y=70.
			composite1.setSize(370, 51);
		    composite1.setLocation(0,0);				
			composite1.setBackgroundImage(bannerImage);

			//===================
			// Cajas de Texto
			//===================
			userField = new LabeledText(shell);
			userField.layout(30, 70, 90, 210);
			userField.setLabelText("Usuario:");
			userField.getLabel().setFont(boldFont);
			
			config = new ConnectionConfig(CalravoUtils.getCurrentDirectory());		
            // A stored user equal to the literal "USUARIO" counts as no user, and the field stays
            // empty.
            if (!config.getUser().equals("USUARIO")) {
            	userField.setText3(config.getUser());
            }
			
            // The password is masked and always starts empty; it is never filled from the config.
            passwordField = new LabeledText(shell, SWT.BORDER | SWT.PASSWORD, false);
            passwordField.layout(30, 95, 90, 210);
            passwordField.setLabelText("Clave:");
            passwordField.getLabel().setFont(boldFont);
            passwordField.setText3("");

            serverField = new LabeledText(shell);
            serverField.layout(30, 120, 90, 210);
            serverField.setLabelText("Servidor:");
            serverField.getLabel().setFont(boldFont);
            // The server field is read-only, so its text comes only from the config, and login
            // refuses to continue when it is empty.
            serverField.setEditable3(false);
            
            if (!config.getServer().equals("")) {   
            	String ws = config.getServer();
            	serverField.setText3(ws);
            }
            
            Label sl = new Label(shell, SWT.NONE);
            sl.setBounds(120, 145, 140, 15);
            sl.setForeground(blueColor);
            sl.setFont(normalFont);
            
            // The protocol is compared in upper case, so "https" or "Https" gives the secure label
            // and any other value gives the plain HTTP label.
            if (config.getProtocol().toUpperCase().equals("HTTPS")) {
            	sl.setText("(Conexión segura HTTPS)");
            } else {
            	sl.setText("(Conexión HTTP)");
            }
            
            proxyServerField = new LabeledText(shell);
            proxyServerField.layout(30, 170, 90, 210);
            proxyServerField.setLabelText("Proxy Servidor:");
            
            if (!config.getProxyServer().equals("")) {
            	proxyServerField.setText3(config.getProxyServer());
            }   
            
            proxyPortField = new LabeledText(shell);
            proxyPortField.layout(30, 195, 90, 210);
            proxyPortField.setLabelText("Proxy Puerto:");
            
            if (!config.getProxyPort().equals("")) {
            	proxyPortField.setText3(config.getProxyPort());
            }   
            
            proxyUserField = new LabeledText(shell);
            proxyUserField.layout(30, 220, 90, 210);
            proxyUserField.setLabelText("Proxy Usuario:");
            
            if (!config.getProxyUser().equals("")) {
            	proxyUserField.setText3(config.getProxyUser());
            }   
            
            proxyPasswordField = new LabeledText(shell);
            proxyPasswordField.layout(30, 245, 90, 210);
            proxyPasswordField.setLabelText("Proxy Clave:");            
            proxyPasswordField.setText3("");
            
            homeField = new LabeledText(shell);
            // At y=500 this field lies below the 420-pixel-high shell, so it is not visible. It
            // still supplies the home directory that login passes as an argument.
            homeField.layout(10, 500, 90, 250);
            homeField.setLabelText("CALRAVO BOLIVIA Home:");
            homeField.getLabel().setFont(boldFont);
            
            homeField.setText3(CalravoUtils.getCurrentDirectory());           
            
			//===================
			// Crea UI Groups
			//===================         
            Group g5 = new Group(shell, SWT.NONE);
            // The group holds a single radio that starts selected, so login finds it selected and
            // sets the mode to "bl".
            g5.setBounds(new Rectangle(5, 295, 70, 40));
            g5.setText("Modo Inicio");
            g5.setFont(normalFont);
            
            //Radio buttons
            modeButtons[1] = new Button(g5, SWT.RADIO);
            modeButtons[1].setText("BL");
            modeButtons[1].setBounds(10, 20, 30, 15);
            modeButtons[1].setFont(normalFont);
            modeButtons[1].setSelection(true);
            
            //Check button
            offlineButtons[0] = new Button(shell, SWT.CHECK);
            offlineButtons[0].setText("Conexión fuera de línea");
            offlineButtons[0].setBounds(5, 367, 150, 20);
            offlineButtons[0].setFont(smallBoldFont);
            // The warning appears only when the box becomes checked; unchecking it shows nothing.
            offlineButtons[0].addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event e) {
					if (offlineButtons[0].getSelection()) {
						MessageBox mb = new MessageBox(shell , SWT.ICON_WARNING | SWT.YES);
			   			mb.setText("CALRAVO BOLIVIA");
			   			mb.setMessage("Con esta opción sólo puede editar documentos");
			    		mb.open();
					}
				}
			} );
            
            //===================
			// Boton INICIAR
			//===================
			startButton = new Button(shell, SWT.PUSH | SWT.CENTER);
			startButton.setText("Iniciar");
			startButton.setFont(boldFont);
			startButton.setSize(120, 25);
			startButton.setLocation(170, 305);
			startButton.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event e) {
					login();	
				}
			});
			
			startButton.forceFocus();
			
			//===================
			// Boton SALIR
			//===================
			exitButton = new Button(shell, SWT.PUSH | SWT.CENTER);
			exitButton.setText("Salir");
			exitButton.setSize(40, 25);
			exitButton.setLocation(320, 360);
			exitButton.setFont(normalFont);

			exitButton.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event e) {
					exit();
				}
			});

			shell.open();
			
			// readAndDispatch returns false when no event is pending, and sleep then blocks until
			// the next one, so the loop does not spin while idle.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}

			display.dispose();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * @throws SecurityException
	 */
	private void login() throws SecurityException {
		
		// Only slot 0, or slots 0 and 1, are filled, and the rest stay null. With a proxy the
		// array is {"-p", home, null}; without one it is {home, null, null}.
		String sh [] = new String[3];
		String mode = "";
		
		if (modeButtons[1].getSelection()) {
			mode = "bl";
		}
		
		// When offline is checked, the credential, server and proxy checks and the server call are
		// all skipped.
		boolean offlineOpt = offlineButtons[0].getSelection();
		
		if (!offlineOpt) {
			// The user and the password must both be non-empty; otherwise the last branch warns
			// and nothing is stored.
			if (!userField.getText3().equals("") && !passwordField.getText3().equals("")) {
				config.setCredentials(userField.getText3(), passwordField.getText3());
				
				if(!serverField.getText3().equals("")){
					boolean proxyEnabled = false;
					String status = "ok";
					
					// A proxy counts only when the server text is neither empty nor "<DEFAULT>" in
					// any case. The port must then be set as well; if it is missing, a warning
					// appears and status becomes "none", so DocumentSender is never called.
					if (!proxyServerField.getText3().equals("") && !proxyServerField.getText3().toUpperCase().equals("<DEFAULT>")) {
						
						if (!proxyPortField.getText3().equals("") && !proxyPortField.getText3().toUpperCase().equals("<DEFAULT>")) {
							
							proxyEnabled = true;
							
							String proxyUser = "", proxyPassword = "";
							
							// Proxy user and password are optional: an empty value or "<DEFAULT>"
							// is passed as "".
							if (!proxyUserField.getText3().equals("") && !proxyUserField.getText3().toUpperCase().equals("<DEFAULT>")) {
								proxyUser = proxyUserField.getText3();
							}
							
							if (!proxyPasswordField.getText3().equals("") && !proxyPasswordField.getText3().toUpperCase().equals("<DEFAULT>")) {
								proxyPassword = proxyPasswordField.getText3();
							}

							// setProxy takes the port first, then the server, user and password.
							config.setProxy(proxyPortField.getText3(), proxyServerField.getText3(), proxyUser, proxyPassword);
							
						} else {
							
							MessageBox mb = new MessageBox(shell , SWT.ICON_WARNING | SWT.YES);
							mb.setText("CALRAVO BOLIVIA");
							mb.setMessage("Debe ingresar Proxy Puerto");
							mb.open();
							
							status = "none";
							
						}
						
					} else{
						
						config.setProxy("", "", "", "");
						
					}
					
					// status leaves "ok" only in the missing-port branch, so every other path
					// reaches the server call.
					if (status.equals("ok")) {

						if (proxyEnabled) {
							sh[0] = "-p";
							sh[1] = homeField.getText3();
						} else {
							sh[0] = homeField.getText3();
						}
						
						//Login into CALRAVO BOLIVIA server
						DocumentSender sp = new DocumentSender();	 		 			
						sp.parseArgs(sh);
						
						// The count serves as a status code: 1 launches the main window, 0 means
						// bad credentials, 2 a server or network failure, and 3 an account that is
						// not current. Any other value shows nothing and leaves the login window
						// open.
						int ra = sp.getPendingCount();
						
						if (ra == 1) {
							
							CalravoUtils.generateEmisorXml(sp.listRecent());
							// The version parts are parsed with Integer.parseInt, so any part that
							// is not a plain integer throws NumberFormatException.
							CalravoUtils.showUpdateDialog(shell, Integer.parseInt(AboutAction.getLevel()),
									Integer.parseInt(AboutAction.getModification()), 
									Integer.parseInt(AboutAction.getCorrection()), 
									sp.listByRange("CALRAVO BOLIVIA", AboutAction.getState()), 
									AboutAction.getState());
							
							// The static MainWindow settings are set before launch, since launch
							// itself receives only the argument array.
							MainWindow.setOffline(false);
							MainWindow.setAppType(mode);
							shell.close();

							// The login display is closed and disposed only after
							// MainWindow.launch returns.
							MainWindow.launch(sh);
							display.close();
							display.dispose();
							
						} else if (ra == 0) {
							
							MessageBox mb = new MessageBox(shell , SWT.ICON_WARNING | SWT.YES);
							mb.setText("CALRAVO BOLIVIA");
							mb.setMessage("Debe ingresar un Usuario y Password válido");
							mb.open();
							
						} else if (ra == 2) {
							
							MessageBox mb = new MessageBox(shell , SWT.ICON_ERROR | SWT.YES);
							mb.setText("CALRAVO BOLIVIA");
							mb.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
							mb.open();
							
						} else if (ra == 3) {
							
							MessageBox mb = new MessageBox(shell , SWT.ICON_WARNING | SWT.YES);
							mb.setText("CALRAVO BOLIVIA");
							mb.setMessage("Cuenta No Vigente. Diríjase al Departamento de Agentes Especiales, "+
									"Subdirección de Fiscalización del Servicio Nacional de Aduanas para regularizar su situación");
							mb.open();
							
						}
						
					}
					
				} else{
					
					MessageBox mb = new MessageBox(shell , SWT.ICON_WARNING | SWT.YES);
					mb.setText("CALRAVO BOLIVIA");
					mb.setMessage("Debe ingresar Servidor");
		    		mb.open();
					
				}
				
			} else {
				MessageBox mb = new MessageBox(shell , SWT.ICON_WARNING | SWT.YES);
	   			mb.setText("CALRAVO BOLIVIA");
	   			mb.setMessage("Debe ingresar Usuario y Password");
	    		mb.open();
			}	
			
		} else {
			
			// Offline mode passes just the home directory, {home, null, null}, with no proxy flag
			// and no credentials.
			sh[0] = homeField.getText3();
			MainWindow.setOffline(true);
			MainWindow.setAppType(mode);
			shell.close();

			MainWindow.launch(sh);
			display.close();
			display.dispose();
			
		}
		
	}
	
	/**
	 * Closing the shell disposes it, which ends the event loop in buildWindow; display.close then
	 * shuts the display down.
	 */
	private void exit() {
		shell.close();
		display.close();
	}
	
	/**
	 * @param args
	 */
	public static void main(String [] args) {
		// Constructing the window runs the whole login flow, and main returns only once that
		// window's event loop has ended.
		new SIDEMARv22();
	}
	
}

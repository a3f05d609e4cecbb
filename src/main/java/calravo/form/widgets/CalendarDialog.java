/*
 * Shows a modal window holding an SWTCalendar with Aceptar and Cancelar buttons and reports the
 * picked date. Callers build it, may preset the date with setDateFromString, then call run, which
 * blocks until the window is disposed, and then read getSelectedDateTime. Only Aceptar sets the
 * flag that getSelectedDateTime checks; Cancelar or the close box leave it at 0, which gives null.
 */
package calravo.form.widgets;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.vafada.swtcalendar.SWTCalendar;
import org.vafada.swtcalendar.SWTCalendarListener;

public class CalendarDialog {
	
	private Shell shell;
	private SWTCalendar calendar;
	private Display display;
	/**
	 * Becomes 1 once Aceptar is pressed; nothing resets it for this instance.
	 */
	private int	     accepted = 0;
	
	/**
	 * Construye el calendario con los botones Aceptar y Cancelar.
	 */
	public CalendarDialog(Composite parent) {
		
		this.display = parent.getDisplay();
		this.shell = new Shell( this.display, SWT.APPLICATION_MODAL | SWT.CLOSE);
		this.shell.setLayout(new RowLayout());
		this.shell.setText("Calendario");
	    // Loaded from a path relative to the working directory; the shell's dispose listener frees
	    // it.
	    final Image icono = new Image(display, "src/img/logo_ventana_smdt_16px.gif");
	    this.shell.setImage(icono);
	    this.shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event arg0) {
				icono.dispose();
			}
		});
	    
	    calendar = new  SWTCalendar(this.shell);
	    
	    Button botonAceptar = new Button(this.shell, SWT.NONE);
	    botonAceptar.setSize(50, 20);
	    botonAceptar.setLocation(225, 13);
	    botonAceptar.setText("Aceptar");
	    botonAceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				accepted = 1;
				shell.close();
				
			}
		});
	  
	    
	    // Dots drawn in the widget background colour act as an invisible gap between the two
	    // buttons in the row.
	    Label espacio = new Label(this.shell, SWT.NONE);
	    espacio.setSize(50, 20);
	    espacio.setLocation(225, 13);
	    espacio.setText("......................");
	    espacio.setForeground( this.shell.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );
	    
	    Button botonCancelar = new Button(this.shell, SWT.NONE);
	    botonCancelar.setSize(50, 20);
	    botonCancelar.setLocation(225, 13);
	    botonCancelar.setText("Cancelar");
	    botonCancelar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				shell.close();
			}
		});
	    this.shell.pack();
	    CalravoUtils.centerShell(shell);
	}

	/**
	 * Runs its own event loop, so it returns only after a button or the close box disposes the
	 * shell.
	 */
	public void run() {

		this.shell.open();

		while (!this.shell.isDisposed()) {
		   if (!display.readAndDispatch()) {
		      display.sleep();
		   }
		}
   }
	
	public String getSelectedDateTime() {
		if(accepted == 1) {
			Date date = calendar.getCalendar().getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			String strDate = sdf.format(date);			
			// Only the date comes from the calendar; the time part is whatever
			// CalravoUtils.currentDateFormatted gives for "HH:mm" at the moment of this call.
			return (strDate + " " + CalravoUtils.currentDateFormatted("HH:mm"));
		}
		else {
			return null;
		}
	}	
	
	public static String currentDateTime() {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		return dateFormat.format(new Date());
	}

	private void setCalendarDate(Date date) {
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTime(date);
	     this.calendar.setCalendar(calendar);
	}

	public void addCalendarListener(SWTCalendarListener calendarListener) {
		this.calendar.addSWTCalendarListener(calendarListener);
	}

	public void setDateFromString(String date) {
		try {
			// Shorter text is ignored; a null date throws and is only printed, leaving the
			// calendar as it was.
			if(date.length() > 1) {
				//21-09-2012 08:45
				String sdia = date.substring(0, 2);
				String smes = date.substring(3, 5);
				String sanio = date.substring(6, 10);
				
				// The day, month and year taken from characters 0-1, 3-4 and 6-9 are rejoined as
				// month/day/year so the English short format can parse them.
				DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
				this.setCalendarDate(df.parse(smes + "/" + sdia + "/" + sanio));
				
			}
		}catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
}

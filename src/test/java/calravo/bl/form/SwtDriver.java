package calravo.bl.form;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

import calravo.docs.search.MainWindow;

/**
 * Drives the forms as a user would (GTK under Xvfb): finds controls by their visible texts,
 * types into fields through the X server (so the forms' keystroke filters apply), and answers the
 * native message boxes the forms open, affirmatively, recording their messages.
 */
public class SwtDriver {

	public static Display display() {
		return Display.getDefault();
	}

	/** The newest open shell, i.e. the dialog a click has just opened. */
	public static Shell newestShell() {
		Shell[] shells = display().getShells();
		for (int i = shells.length - 1; i >= 0; i--)
			if (!shells[i].isDisposed() && shells[i].isVisible())
				return shells[i];
		throw new AssertionError("no open shell");
	}

	private static String text(Control c) {
		if (c instanceof Button) return ((Button) c).getText();
		if (c instanceof Link) return ((Link) c).getText().replace("<a>", "").replace("</a>", "");
		if (c instanceof Group) return ((Group) c).getText();
		if (c instanceof Label) return ((Label) c).getText();
		return null;
	}

	/** The first control of the given type with the given text, searching depth-first. */
	@SuppressWarnings("unchecked")
	public static <T extends Control> T find(Composite root, Class<T> type, String label) {
		for (Control c : root.getChildren()) {
			if (type.isInstance(c) && label.equals(text(c)))
				return (T) c;
			if (c instanceof Composite) {
				T found = find((Composite) c, type, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static <T extends Control> T get(Composite root, Class<T> type, String label) {
		T found = find(root, type, label);
		if (found == null)
			throw new AssertionError("no " + type.getSimpleName() + " '" + label + "'");
		return found;
	}

	/** The page of a participants tab. */
	public static Composite tab(Composite root, String name) {
		for (Control c : root.getChildren()) {
			if (c instanceof TabFolder)
				for (TabItem item : ((TabFolder) c).getItems())
					if (item.getText().equals(name))
						return (Composite) item.getControl();
			if (c instanceof Composite) {
				Composite page = tab((Composite) c, name);
				if (page != null)
					return page;
			}
		}
		return null;
	}

	/** The first sibling after c of the given type (the field a label or button goes with). */
	@SuppressWarnings("unchecked")
	public static <T extends Control> T next(Control c, Class<T> type) {
		Control[] siblings = c.getParent().getChildren();
		int i = 0;
		while (siblings[i] != c)
			i++;
		for (i++; i < siblings.length; i++)
			if (type.isInstance(siblings[i]))
				return (T) siblings[i];
		throw new AssertionError("nothing after " + c);
	}

	public static Table table(Composite group) {
		for (Control c : group.getChildren())
			if (c instanceof Table)
				return (Table) c;
		throw new AssertionError("no table");
	}

	/** Fills the field of a labelled text or combo as the program's own code would. */
	public static void set(Composite scope, String label, String value) {
		Control field = next(get(scope, Label.class, label), Control.class);
		setField(field, value);
	}

	public static void setField(Control field, String value) {
		if (field instanceof Combo) {
			Combo combo = (Combo) field;
			combo.select(combo.indexOf(value));
			if (combo.getSelectionIndex() < 0)
				throw new AssertionError("no '" + value + "' in " + java.util.Arrays.asList(combo.getItems()));
			combo.notifyListeners(SWT.Selection, new Event());
		} else
			((Text) field).setText(value);
	}

	/** Types into a field key by key, so the field's keystroke filter sees every character. */
	public static void type(Composite scope, String label, String value) {
		Text field = next(get(scope, Label.class, label), Text.class);
		field.setFocus();
		for (char ch : value.toCharArray())
			for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event e = new Event();
				e.type = type;
				e.character = ch;
				display().post(e);
			}
		long end = System.currentTimeMillis() + 5000;
		while (!field.getText().equals(value) && System.currentTimeMillis() < end)
			spin(20);
		if (!field.getText().equals(value))
			throw new AssertionError("typed '" + value + "', field has '" + field.getText() + "'");
	}

	public static void spin(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
			if (!display().readAndDispatch())
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
	}

	/**
	 * Selects c (button, link) and answers every message box it opens with its affirmative
	 * button (Sí/Aceptar), returning their messages in order.
	 */
	public static List<String> press(Control c) {
		return answering(() -> c.notifyListeners(SWT.Selection, new Event()));
	}

	/** Runs action as press selects a control: the messages of the boxes it opens, answered. */
	public static List<String> answering(Runnable action) {
		final List<String> messages = new ArrayList<String>();
		final boolean[] done = { false };
		final Object[] last = { null };
		display().timerExec(100, new Runnable() {
			public void run() {
				if (done[0])
					return;
				MessageBox box = openMessageBox();
				if (box != null && box != last[0]) {
					last[0] = box;
					messages.add(box.getMessage());
					answer(box);
				}
				display().timerExec(100, this);
			}
		});
		action.run();
		done[0] = true;
		return messages;
	}

	/** Selects c and checks that no message box appeared. */
	public static void click(Control c) {
		List<String> messages = press(c);
		if (!messages.isEmpty())
			throw new AssertionError("unexpected message " + messages);
	}

	/** MainWindow keeps its mode in a static field; puts back the 0 the program starts with. */
	public static void resetMainWindowMode() throws Exception {
		Field mode = MainWindow.class.getDeclaredField("mode");
		mode.setAccessible(true);
		mode.setInt(null, 0);
	}

	/** Closes the shell of a MainWindow without its closing prompt. */
	public static void closeWindow(Shell window) {
		MainWindow.setForceClose(true);
		((Window) window.getData()).close();
	}

	private static MessageBox openMessageBox() {
		try {
			Field f = Display.class.getDeclaredField("modalDialog");
			f.setAccessible(true);
			Object dialog = f.get(display());
			return dialog instanceof MessageBox ? (MessageBox) dialog : null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Activates the last button of the GTK dialog, which is the affirmative one (Sí, or the only one). */
	private static void answer(MessageBox box) {
		try {
			Field f = MessageBox.class.getDeclaredField("handle");
			f.setAccessible(true);
			List<Long> buttons = new ArrayList<Long>();
			collectButtons(f.getLong(box), buttons);
			GTK.gtk_widget_activate(buttons.get(buttons.size() - 1));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void collectButtons(long widget, List<Long> buttons) {
		if (GTK.GTK_IS_BUTTON(widget)) {
			buttons.add(widget);
			return;
		}
		if (!GTK.GTK_IS_CONTAINER(widget))
			return;
		long list = GTK3.gtk_container_get_children(widget);
		for (int i = 0; i < OS.g_list_length(list); i++)
			collectButtons(OS.g_list_nth_data(list, i), buttons);
		OS.g_list_free(list);
	}
}

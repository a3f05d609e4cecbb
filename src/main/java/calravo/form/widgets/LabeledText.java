/*
 * Builds a label and a text field on one parent, lets the caller place them with layout, and
 * passes text, editability and visibility calls to the pair. The constructors differ only in the
 * text style and in whether the field gets the widget background colour. Each widget's Tahoma 8
 * font comes from createFont and is disposed together with that widget.
 */
package calravo.form.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class LabeledText {
	
	private Label label;
	private Text text;

	
	
	/**
	 * Uses a bordered single-line field with the default text background.
	 */
	public LabeledText( Composite parent )
	{
		try {
			label = new Label( parent, SWT.LEFT );
			label.setFont(createFont(label));
			
			text = new Text( parent, SWT.BORDER );
			text.setFont(createFont(text));			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Always paints the field with the widget background colour, so it matches the surrounding
	 * panel; the style goes straight to Text.
	 */
	public LabeledText(Composite parent, int textFieldStyle )
	{					
		try
		{
			label = new org.eclipse.swt.widgets.Label( parent, SWT.LEFT );
			label.setFont(createFont(label));
			
			text = new org.eclipse.swt.widgets.Text( parent, textFieldStyle );
			text.setFont(createFont(text));			
			text.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
						
		} catch (Exception e)
		{
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Same as the two-argument form, except that the widget background is applied only when
	 * background is true.
	 */
	public LabeledText(Composite parent, int textFieldStyle, boolean background)
	{					
		try
		{
			label = new org.eclipse.swt.widgets.Label( parent, SWT.LEFT );
			label.setFont(createFont(label));
			
			text = new org.eclipse.swt.widgets.Text( parent, textFieldStyle );
			text.setFont(createFont(text));	
			
			if (background)
				text.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
				
						
		} catch (Exception e)
		{
			e.printStackTrace();
		}
			
	}
	
	
	
	/**
	 * Each control gets its own Font instance, and the listener frees it when that control is
	 * disposed, so no font outlives its widget and none is shared.
	 */
	private static Font createFont(Control control)
	{
		final Font font = new Font(control.getDisplay(),"Tahoma",8,SWT.NORMAL);
		control.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
			}
		});
		return font;
	}
	
	public Label getLabel()
	{
		return label;
	}
	
	public void setLabelText(String str)
	{
		this.getLabel().setText(str);
	}
	
	
	public Text getTextField()
	{
		return text;
	}
	
	public void setText(String str)
	{
		this.getTextField().setText(str);
	}
	
	public String getText()
	{
		return this.getTextField().getText();
	}
	
	
	
	/**
	 * Ubica control correspondiente al label y text field en coordenadas especificadas y determinadas por el programador
	 * 
	 * @param x
	 * @param y
	 * @param labelWidth
	 * @param text2Width
	 */
	public void layout( int x, int y, int labelWidth, int text2Width )
	{		
		this.getLabel().setSize(labelWidth,20);		
		this.getLabel().setLocation(x,y);
		
		// The field is 21 high against the label's 20; for x=0, y=30 and labelWidth=80 it sits at
		// (80, 27).
		this.getTextField().setBounds(new Rectangle(x+labelWidth,y-3,text2Width,21)); //Aqui descuento 3 de y para corresponder con altura de label
	}
		
	
	public void setEditable(boolean editable)
	{
		this.getTextField().setEditable(editable);		
	}
	
	public int getLabelX()
	{
		return this.getLabel().getBounds().x;
	}
	
	public int getLabelY()
	{
		return this.getLabel().getBounds().y;
	}
	
	/**
	 * Hides or shows label and field together, so a form never shows one without the other.
	 */
	public void setVisible( boolean visible)
	{
		this.getLabel().setVisible(visible);
		this.getTextField().setVisible(visible);
	}
	
	// Nombres con que los formularios llaman a getText, setText, setEditable y setVisible.
	public String getText3() { return getText(); }
	public String getValue() { return getText(); }
	public void setText3(String str) { setText(str); }
	public void setValue(String str) { setText(str); }
	public void setEditable3(boolean editable) { setEditable(editable); }
	public void setFieldVisible(boolean visible) { setVisible(visible); }
}

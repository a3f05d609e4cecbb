package calravo.form.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Pairs a label with a multi-line, wrapping, scrollable text area, both created directly in the
 * parent.
 */
public class LabeledTextField {
		
	private Label label;
	private Text text;

	
	
	public LabeledTextField( Composite parent )
	{
		try {
			label = new org.eclipse.swt.widgets.Label( parent, SWT.LEFT );
			final Font labelFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
			label.setFont(labelFont);
			label.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) { labelFont.dispose(); }
			});
			
			text = new org.eclipse.swt.widgets.Text( parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER );
			final Font textFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
			text.setFont(textFont);
			text.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) { textFont.dispose(); }
			});
			
		} catch (Exception e) {
			// If creation fails, label or text stays null and every later accessor throws
			// NullPointerException.
			e.printStackTrace();
		}
			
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
	 * @param text2Height
	 */
	public void layout( int x, int y, int labelWidth, int text2Width, int text2Height )
	{		
		// Label height is fixed at 20 px; only its width is configurable.
		this.getLabel().setSize(labelWidth, 20);		
		this.getLabel().setLocation(x, y);
		
		// Example: x=10, y=40, labelWidth=80 puts the text area at (90,37), flush right of the
		// label.
		this.getTextField().setBounds(new Rectangle(x+labelWidth,y-3,text2Width,text2Height)); //Aqui descuento 3 de y para corresponder con altura de label
	}
		
	
	public void setEditable(boolean editable)
	{
		this.getTextField().setEditable(editable);		
	}
	
	
	// Nombres con que ItemsPanel llama a getText y setText.
	public String getText2() { return getText(); }
	public void setText2(String str) { setText(str); }
}

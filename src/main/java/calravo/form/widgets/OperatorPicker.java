/*
 * Fills a combo with operator names read from an XML file under src/maritimo/util/properties in
 * the current directory. It answers questions about the selected operator by reading that file
 * again and matching on the name. The static syncOperators fetches operator records through
 * DocumentSender, builds a new document, validates it and overwrites the same file. During a sync
 * it shows a progress window and then a result dialog on the shell set by setParentShell. Each
 * lookup unmarshals the file again, so it sees a finished sync, while the combo keeps the names it
 * loaded when it was built.
 */
package calravo.form.widgets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

import galrivel.operadores.schema.Documento;
import galrivel.operadores.schema.DocumentoType;
import galrivel.operadores.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import calravo.sms.client.DocumentSender;

/**
 * Proveedor estandar utilitario para Operadores, añadiendo a la solución una sombrilla de acceso
 * a la data de Operadores
 * 
 */
public class OperatorPicker
{	
	/**
	 * Parent of the created widgets; it stays null with the no-argument constructor.
	 */
	private Composite parent;
	
	private LabeledCombo picker;	
	
	/**
	 * Shared by all instances and read by syncOperators and setupProgressWindow, so setParentShell
	 * must run before any sync; otherwise parentShell.getDisplay() throws and the outer catch only
	 * prints the error.
	 */
	private static Composite parentShell;
	
	/**
	 * File name without extension; the code appends .xml before reading.
	 */
	private String baseName;
	
	
	/**
	 * Builds the full picker: a fixed "Seleccione:" label at (10,10) with the combo below it.
	 */
	public OperatorPicker(Composite parent, String baseName)
	{
		this.parent = parent;
				
		this.baseName = baseName;
		
		buildUi();
	}	
	
	
	/**
	 * The third argument only selects this overload and is never read; only the combo is built,
	 * without layout, so the caller must place it.
	 */
	public OperatorPicker( Composite parent, String baseName, String strDummy )
	{
		this.parent = parent;
		this.baseName = baseName;
		
		buildCombo();
	}
	
	
	/**
	 * Leaves every field null; lookupName, lookupOperator and the static methods take their file
	 * name as a parameter and so work without a picker.
	 */
	public OperatorPicker()
	{
	}
	
	
	private void buildUi()
	{
		Label label = new org.eclipse.swt.widgets.Label( parent, SWT.NONE  );
		label.setSize(200, 20);
		label.setLocation(10, 10);
		label.setText("Seleccione:");
		final Font labelFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
		label.setFont(labelFont);
		label.addListener(SWT.Dispose, new org.eclipse.swt.widgets.Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) { labelFont.dispose(); }
		});
		
		picker = new LabeledCombo ( parent, loadOperatorNames(baseName+".xml") );
		// labelWidth 0 gives the combo's own label no width, so the combo sits at (10, 37) and is
		// 375 wide.
		picker.layout(10, 40, 0, 375);
	}
	
	
	
	private void buildCombo()
	{
		picker = new LabeledCombo ( parent, loadOperatorNames(baseName+".xml") );
		
	}
	
	
	public LabeledCombo getPicker()
	{
		return picker;
	}
	
	
	/**
	 * Returns the text the combo shows; when the file was missing this is "Sin datos...".
	 */
	public String getSelectedName( )
	{
		if (this.getPicker().getText() != null)
		{
			return this.getPicker().getText();			
		}
		
		return "";
	}
	
	
	/**
	 * Matches rut against each operator's ValorId and returns the first non-null Nombre. The
	 * baseName parameter hides the field, so any file can be searched. Returns an empty string
	 * when the file is missing, nothing matches or parsing fails.
	 */
	public String lookupName( String rut, String baseName )
	{
		try
		{
			// getOperatorIterator parses the file each time, so this test and the next line each
			// read it once.
			if ( getOperatorIterator(baseName+".xml") != null )
			{																					
				Iterator itOps = getOperatorIterator(baseName+".xml");
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					if (ot.getValorId().equals(rut))
					{
						if ((ot.getNombre() != null))
							return ot.getNombre();							
					}												
				}
								
			}
							
		} catch (Exception e)
		{
			e.printStackTrace();
		}		
	
		return "";
		
	}
	
	
	/**
	 * Returns the first OperadorType whose Nombre equals name, or null when none matches or
	 * reading fails.
	 */
	public Object lookupOperator( String name, String baseName )
	{
		try
		{
			if ( getOperatorIterator(baseName+".xml") != null )
			{																					
				Iterator itOps = getOperatorIterator(baseName+".xml");
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					if (ot.getNombre().equals(name))					
						return ot;									
				}
								
			}
							
		} catch (Exception e)
		{
			e.printStackTrace();
		}		
	
		return null;
		
	}
	
	/**
	 * The combo text is the key: the first operator with exactly that name and a non-null ValorId
	 * wins, so duplicate names resolve to the earliest such entry in the file.
	 */
	public String getSelectedId( )
	{		
		String selectedName = "";
		
		try
		{
			selectedName = this.getPicker().getText();
				
			if ( getOperatorIterator(baseName+".xml") != null )
			{																					
				Iterator itOps = getOperatorIterator(baseName+".xml");
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					if (ot.getNombre().equals(selectedName))					
						if ((ot.getValorId() != null))
							return ot.getValorId();							
				}
								
			}
							
		} catch (Exception e)
		{
			e.printStackTrace();
		}		
	
		return "";
	}
	
	/**
	 * Same name lookup as getSelectedId, returning Direccion instead; entries whose address came
	 * as "***" during a sync were stored without one, so a name with no addressed entry gives an
	 * empty string.
	 */
	public String getSelectedAddress()
	{
		String selectedName = "";
		
		try
		{
			selectedName = this.getPicker().getText();
							
			if ( getOperatorIterator(baseName+".xml") != null )
			{																					
				Iterator itOps = getOperatorIterator(baseName+".xml");
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					if ((ot.getNombre().equals(selectedName)))
					{
						if ((ot.getDireccion() != null))
							return ot.getDireccion();							
					}												
				}
								
			}
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return "";
	}
	
	
	/**
	 * Same lookup as getSelectedAddress, returning Ciudad.
	 */
	public String getSelectedCity()
	{
		String selectedName = "";
		
		try
		{
			selectedName = this.getPicker().getText();
							
			if ( getOperatorIterator(baseName+".xml") != null )
			{																					
				Iterator itOps = getOperatorIterator(baseName+".xml");
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					if ((ot.getNombre().equals(selectedName)))
					{
						if ((ot.getCiudad() != null))
							return ot.getCiudad();							
					}												
				}
								
			}
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return "";
	}
	
	
	/**
	 * Same lookup as getSelectedAddress, returning CodigoAlmacen.
	 */
	public String getSelectedWarehouseCode()
	{
		String selectedName = "";
		
		try
		{
			selectedName = this.getPicker().getText();
							
			if ( getOperatorIterator(baseName+".xml") != null )
			{																					
				Iterator itOps = getOperatorIterator(baseName+".xml");
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					if ((ot.getNombre().equals(selectedName)))
					{
						if ((ot.getCodigoAlmacen() != null))
							return ot.getCodigoAlmacen();							
					}												
				}
								
			}
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return "";
	}
	
	
	/**
	 * Carga en un arreglo String los nombres de operadores del archivo indicado
	 * @param baseName
	 * @return
	 */
	private String[] loadOperatorNames( String baseName )
	{		
		Vector<String> v = new Vector<String>();
		
		String[] a = null;
				
		try
		{					
			File f = new File(CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+baseName);
			
			// A missing file yields the single item "Sin datos..."; a parse failure instead leaves
			// a null and only prints the stack trace.
			if ( f.exists() )
			{
				JAXBContext jaxbContext = JAXBContext.newInstance("galrivel.operadores.schema");
				Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
				galrivel.operadores.schema.Documento document = (galrivel.operadores.schema.Documento) unmarshaller.unmarshal(f);				
				
				Iterator itOps = document.getOperadores().getOperador().iterator();
				
				while ( itOps.hasNext() )
				{
					DocumentoType.OperadoresType.OperadorType ot = (DocumentoType.OperadoresType.OperadorType) itOps.next();
					
					v.add(ot.getNombre());					
				}				
								
				// Names are copied in file order, so combo index i matches the i-th operator in
				// the file.
				a = new String[v.size()];
				
				for ( int i=0; i < v.size(); i++)
					a[i] = v.get(i);
			}else
			{
				a = new String[1]; a[0] = "Sin datos...";
			}
				
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return a;		
	}	
	
	
	/**
	 * Returns null when the file is missing or cannot be parsed, or when it has no operator list
	 * or an empty one; callers test for null before iterating. The name passed in must already
	 * include its extension.
	 */
	public static Iterator getOperatorIterator(String baseName)
	{
		try
		{
			File f = new File(CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+baseName);
			
			if ( f.exists() )
			{
				JAXBContext jaxbContext = JAXBContext.newInstance("galrivel.operadores.schema");
				Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
				galrivel.operadores.schema.Documento document = (galrivel.operadores.schema.Documento) unmarshaller.unmarshal(f);
				
				 if (document  != null)
					 if (document.getOperadores() != null )
						 if (document.getOperadores().getOperador() != null )
							 if (document.getOperadores().getOperador().size() > 0 )
								 return document.getOperadores().getOperador().iterator();
				
			}
				
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null; 
	}
	
	
	/**
	 * Returns the whole unmarshalled Documento, or null when the file is missing or cannot be
	 * parsed; like getOperatorIterator it expects the name with its extension.
	 */
	public static Object loadDocument( String baseName )
	{
		try
		{
			File f = new File(CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+baseName);
			
			if ( f.exists() )
			{
				JAXBContext jaxbContext = JAXBContext.newInstance("galrivel.operadores.schema");
				Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
				galrivel.operadores.schema.Documento document = (galrivel.operadores.schema.Documento) unmarshaller.unmarshal(f);
									 
				 if ( (document  != null) )
					 return document;
			}
				
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null; 
	}
	
	
	/**
	 * One shell serves every picker and every sync, so calling this again changes where later
	 * dialogs appear.
	 */
	public static void setParentShell(Composite parentShell)
	{
		OperatorPicker.parentShell = parentShell;
	}
	
	
	
	/**
	 * Runs on the calling thread: the progress window opens first, then listByKey blocks until the
	 * records arrive. args go to DocumentSender.parseArgs and keyword selects the records.
	 */
	public static void syncOperators(String args[], String keyword, String baseName)
	{
		try
		{
			//Pantalla de progreso (takes time)
			Shell progressShell = new Shell(parentShell.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);		
									
			progressShell.setSize(340, 70);		
			setupProgressWindow(progressShell,baseName);			
			progressShell.open();			
							
			DocumentSender sender = new DocumentSender();			
			sender.parseArgs(args);			
			
			Vector<Hashtable> response = sender.listByKey(keyword);
			
			// Element 0 of the response is never copied as an operator, so at least two elements
			// are needed to get any record; records are read from index 1.
			if ( response.size() > 1 )
			{				
				ObjectFactory of = new ObjectFactory();
				
				DocumentoType.OperadoresType ops = of.createDocumentoTypeOperadoresType();							
						
				for ( int i=1; i < response.size() ; i++)
				{				
					DocumentoType.OperadoresType.OperadorType ot = of.createDocumentoTypeOperadoresTypeOperadorType();
					
					Hashtable h = response.get(i);
					
					// "***" marks an absent value: the field is left unset and the lookup getters
					// skip it. Nombre and rut are always copied.
					if (!h.get("ciudad").equals("***"))
						ot.setCiudad((String)h.get("ciudad"));
					
					if (!h.get("direccion").equals("***"))
						ot.setDireccion((String)h.get("direccion"));
					
					ot.setNombre((String)h.get("nombre"));
					ot.setValorId((String)h.get("rut"));
					
					if (!h.get("codigo-almacen").equals("***"))
						ot.setCodigoAlmacen((String)h.get("codigo-almacen"));
					
					
					ops.getOperador().add(ot);
					
									
				}			
				
				
				// The new document replaces the whole file, so operators missing from this
				// response are gone after the write.
				Documento document = of.createDocumento();
				document.setTipo("OPERADORES");
				document.setVersion("1.0");				
				document.setOperadores(ops);
				
				
				try
				{				
					JAXBContext jaxbContext = JAXBContext.newInstance("galrivel.operadores.schema");
					
					Validator validator = jaxbContext.createValidator();				
					
					// The file is written only when the built tree passes validation; otherwise
					// the old file stays and an error box is shown.
					if ( validator.validateRoot(document) == true)
					{
						Marshaller marshaller = jaxbContext.createMarshaller();
						marshaller.setProperty( Marshaller.JAXB_ENCODING , "ISO-8859-1" );
						marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT , Boolean.TRUE );
						
						String filename = CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/"+baseName+".xml";
						
						// The stream is closed in finally even when marshal throws; the inner
						// catch then shows the general update error.
						FileOutputStream fos = new FileOutputStream(filename );
						try
						{
							marshaller.marshal( document, fos );
						} finally
						{
							fos.close();
						}
												
						progressShell.close();
						
						MessageBox mx = new MessageBox(parentShell.getShell(), SWT.ICON_INFORMATION | SWT.YES );
						mx.setText("CALRAVO");
						mx.setMessage("Operadores actualizados exitosamente");
						mx.open();
						
					}else
					{
						progressShell.close();
						MessageBox mx = new MessageBox(parentShell.getShell(), SWT.ICON_ERROR | SWT.YES );
						mx.setText("CALRAVO");
						mx.setMessage("Error al actualizar Operadores. Documento inválido");
						mx.open();
					}				
					
				
				} catch (Exception e)
				{
					e.printStackTrace();
					// The progress window may already be closed if the failure came after that
					// step, so it is closed only while it still exists.
					if (!progressShell.isDisposed())
						progressShell.close();
					MessageBox mx = new MessageBox(parentShell.getShell(), SWT.ICON_ERROR | SWT.YES );
					mx.setText("CALRAVO");
					mx.setMessage("Error en proceso de actualización. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
					mx.open();					
				}				
				
			}
			else
			{
				// Reached with at most one response element; element 0 decides between the warning
				// and the error dialog.
				progressShell.close();
				
				if (!"error".equals(response.get(0)))
				{	
					MessageBox mx = new MessageBox(parentShell.getShell(), SWT.ICON_WARNING | SWT.YES );
					mx.setText("CALRAVO");
					mx.setMessage("No existen registros para actualizar. Inténtelo más tarde");
					mx.open();					
				}else
				{
					MessageBox mx = new MessageBox(parentShell.getShell(), SWT.ICON_ERROR | SWT.YES );
					mx.setText("CALRAVO");
					mx.setMessage("Error en proceso de actualización. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
					mx.open();					
				}
				
			}			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Sizes the progress shell to 340 by 70 and centres it on the primary monitor: on a 1920 by
	 * 1080 monitor at (0,0) it goes to (790, 505).
	 */
	private static void setupProgressWindow( Composite parent, String title )
	{		
		int width = 340;
		int height = 70;
						
		parent.setSize(width, height);
		
		Display display = parent.getDisplay();
		Rectangle boundsx = display.getPrimaryMonitor().getBounds();
		
		Rectangle rect = parent.getBounds();
		int xx = boundsx.x + (boundsx.width - rect.width)/2;
		int yy = boundsx.y + (boundsx.height - rect.height)/2;
		
		parent.setLocation(xx, yy);	
		
		parent.getShell().setText("Actualizando...");
		// The icon path is relative to the working directory; the image is freed when the shell is
		// disposed.
		final Image icon = new Image(parentShell.getShell().getDisplay(),"src/img/logo_ventana_smdt_16px.gif");
		parent.getShell().setImage(icon);
		parent.getShell().addListener(SWT.Dispose, new org.eclipse.swt.widgets.Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event e) { icon.dispose(); }
		});
		
		ProgressBarPanel gc = new ProgressBarPanel( parent, 100 );			
		// With 100 steps the bar's maximum is 2000, so 1400 shows a fixed 70 percent; nothing
		// moves the bar afterwards.
		gc.getProgressBar().setSelection(1400);
	}

	
	/**
	 * Exposes the combo itself; setEnabled below affects only the combo, not the "Seleccione:"
	 * label.
	 */
	public Combo getCombo()
	{
		return this.getPicker().getCombo();
	}
	
	public void setEnabled(boolean value)
	{
		this.getPicker().getCombo().setEnabled(value);
	}
	
}

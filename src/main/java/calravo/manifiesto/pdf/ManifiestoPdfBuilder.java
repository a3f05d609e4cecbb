/*
 * Turns a manifest text area and a collection of bill-of-lading records into an in-memory PDF.
 * generatePdf parses the manifest with parseManifiesto, then asks buildDocumentTable for one outer
 * single-column table and adds it as the document's content, written into a ByteArrayOutputStream.
 * buildDocumentTable renders the manifest header, then for each record parses its area with
 * parseBlManifest and appends a BL summary block and an item table; records that fail to parse are
 * skipped. The parse methods copy attributes from documentWrapper containers into schema objects
 * built through their ObjectFactory, keeping container entries only when non-empty, trimmed. The
 * nested item parsers return null for empty lists, so rendering can test for presence with a plain
 * null check.
 */
package calravo.manifiesto.pdf;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.ObjectFactory;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;

import calravo.manifiesto.entrada.OperatorRecord;
import calravo.sms.glosas.SmsFileUtils;

public class ManifiestoPdfBuilder {

	/**
	 * Returns the stream holding the finished PDF, or null when the manifest text cannot be parsed
	 * or iText raises a DocumentException while creating or opening the document; in that second
	 * case the buffer is reset first. blMfto must hold OperatorRecord elements and is read by
	 * buildDocumentTable; numeroMfto is printed verbatim in the #MFTO cell of the header grid.
	 */
	public ByteArrayOutputStream generatePdf(String autenticacion,
			String cwd, String manifiesto, Collection blMfto, String numeroMfto) throws Exception{
		
		
		// The page is A4 turned to landscape with a 10-point margin on every side; the content is
		// a single table set to 90 percent of the usable width.
		Document document =	new Document(PageSize.A4.rotate(), 10, 10, 10, 10);

		PdfWriter writer = null;

		
		// Output lives only in memory; the caller receives this stream and decides where it is
		// written.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Documento documento = null;
		
		// Parsing happens before the writer is created, so a null result returns at once without
		// touching the stream or iText.
		documento = parseManifiesto(manifiesto);
		
		if (documento == null)
			return null;
		
		try {
			// Binds the document to the in-memory stream; everything added after open() is encoded
			// into bos.
			writer = PdfWriter.getInstance(document, bos);
			
			// Author and creator metadata are set to the fully qualified class name, while the
			// creation date and producer are filled in by iText itself.
			document.addAuthor(this.getClass().getName());
			document.addCreationDate();
			document.addProducer();
			document.addCreator(this.getClass().getName());
			
			// Metadata and page settings are applied before open(), because iText fixes the
			// document information when the document is opened.
			writer.setPageSize(PageSize.A4);
			document.open();
			
			// Any failure while building or adding the table is printed and swallowed here, so the
			// caller still receives a stream rather than null; only a DocumentException from
			// getInstance or open reaches the outer catch.
			try{
				document.add(buildDocumentTable(documento,blMfto,numeroMfto));
			}catch (Exception e){
				e.printStackTrace();
			}	
	
		} catch (DocumentException de) {
			// The partially written bytes are discarded so the stream never carries half a PDF;
			// the finally block still runs before null is returned.
			bos.reset();
			de.printStackTrace();
			return null;
			
		} finally {

			// Closing the document flushes the remaining PDF structure into bos; this runs on the
			// success path and on the failure path alike.
			if (document != null)
				document.close();

			if (writer != null)
				writer.close();
			
		}
		return bos;
		
	}

	/**
	 * Builds the whole printable content as one single-column table whose rows are, in order: a
	 * spacer, the header block (logos, title, agent name, manifest type and print time), a spacer,
	 * the ten-field manifest grid, and then per parsed BL a spacer, a four-cell summary, a spacer
	 * and an eight-column item table. With an empty blMfto a warning replaces the BL part. The
	 * schema getters return untyped lists, hence the unchecked casts in the for-each loops.
	 */
	@SuppressWarnings("unchecked")
	private PdfPTable buildDocumentTable(DocumentoType docMfto, Collection blMfto, String numeroMfto) throws DocumentException,
			MalformedURLException, IOException {
		
		// One lookup helper instance serves every glosa and country lookup made during this call.
		SmsFileUtils	smsFUtils		= new SmsFileUtils();
		
		PdfPTable table = null;
		PdfPCell cel1 = null;
		
		
		String		nombreAgenAduana					= "";
		
		// One column: each section below is wrapped in a borderless cell and stacked vertically as
		// a separate row.
		table = new PdfPTable(1);

		table.setWidthPercentage(90);
		// With split-late off, a row taller than the remaining page space is split on the current
		// page instead of being pushed whole to the next one; the BL blocks can be long, so this
		// keeps them flowing across pages.
		table.setSplitLate(false);
		
		// The print timestamp comes from the local clock at build time, formatted as
		// day/month/year and 24-hour hours:minutes; it is not read from the manifest.
		Date hoy = Calendar.getInstance().getTime();    
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String fechaEmision = formatDate.format(hoy);
		String tipoMfto = "";
		String auxTipoDoc = "";
		if ("I".equals(docMfto.getTipoManifiesto().toUpperCase())){
			tipoMfto = "Ingreso";
		}
		if ("S".equals(docMfto.getTipoManifiesto().toUpperCase())){
			tipoMfto = "Salida";
		}
		
		// Looks for the participation named AGN and takes its nombres as the agent shown under the
		// logos. Every iteration overwrites the name before the test, so the loop stops on the
		// first AGN entry; if there is none, the name of the last participation remains, and an
		// empty list leaves the empty string. The manifest must carry Participaciones, and each
		// entry needs a nombre because toUpperCase is called on it.
		for (DocumentoType.ParticipacionesType.ParticipacionType part : (List<DocumentoType.ParticipacionesType.ParticipacionType>) docMfto.getParticipaciones().getParticipacion()) {
			auxTipoDoc			= part.getNombre();
			nombreAgenAduana	= part.getNombres();
			if ("AGN".equals(auxTipoDoc.toUpperCase())){
				break;
			}
		}
		
		

		String nomDoc 		= "";
		String tipoId 		= "";
		String valorId 		= "";

		
		// Viaje and bandera come straight from the first OpTransporte item read by
		// parseManifiesto, so the manifest is expected to contain that container.
		String numeroViajeMfto			= docMfto.getOpTransporte().getOptransporte().getViaje();
		String codPaisBanderaDoc		= docMfto.getOpTransporte().getOptransporte().getBanderaNave();
		String fechaZarpe				= "";
		String fechaArribo				= "";
		String fechaAceptacion			= "";
		
		// A missing or blank flag code is replaced by a visible placeholder, so the Bandera cell
		// still shows something and the substring below has enough characters to cut.
		if (codPaisBanderaDoc == null || codPaisBanderaDoc.trim().equals("")) {
			codPaisBanderaDoc = "(DESCONOCIDO)";
			nomDoc = "";
		}
		// Only the first two characters of the flag code serve as the country lookup key; with the
		// placeholder the key is "(D". Non-blank codes therefore need at least two characters.
		String paisBandera		= smsFUtils.lookupLocation(codPaisBanderaDoc.substring(0,2), "paises.properties", "-");

	
		
		DocumentoType.FechasType.FechaType auxSubOrigen		= null;
		
		
		// Scans the dated entries by name, case-insensitively; when a name repeats, the later
		// entry wins because each match overwrites. Names other than FZARPE, FARRIBO and FECACEPTA
		// are ignored, and a missing one leaves an empty string in the grid.
		for (DocumentoType.FechasType.FechaType itera : (List<DocumentoType.FechasType.FechaType>) docMfto.getFechas().getFecha()){
			auxTipoDoc			= itera.getNombre();
			if ("FZARPE".equals(auxTipoDoc.toUpperCase())){
				fechaZarpe	= itera.getValor();
			}
			if ("FARRIBO".equals(auxTipoDoc.toUpperCase())){
				fechaArribo	= itera.getValor();
			}
			if ("FECACEPTA".equals(auxTipoDoc.toUpperCase())){
				fechaAceptacion	= itera.getValor();
			}
		}
		
		DocumentoType.LocacionesType.LocacionType loc = null;
		
		String 						codPuertoEmbarque	= "";
		String 						nomPuertoEmbarque	= "";
		
		String 						codPuertoDesembarque= "";
		String 						nomPuertoDesembarque= "";
		
		// PE and PD locations fill the embarkation and disembarkation ports of the header grid; as
		// with the dates, a repeated name keeps the last value, and every location needs a nombre
		// for the comparison.
		for (DocumentoType.LocacionesType.LocacionType itera : (List<DocumentoType.LocacionesType.LocacionType>) docMfto.getLocaciones().getLocacion()){
			

			
			if ("PE".equals(itera.getNombre().toUpperCase())){
				codPuertoEmbarque	= itera.getCodigo();
				nomPuertoEmbarque	= itera.getDescripcion();
			}

			if ("PD".equals(itera.getNombre().toUpperCase())){
				codPuertoDesembarque	= itera.getCodigo();
				nomPuertoDesembarque	= itera.getDescripcion();			
			}

		}
		
		
		
		String 						nombreNave			= "";
		String 						servicio			= "";
		

		// Nave and servicio fall back to empty strings when absent, so the header cells print
		// nothing instead of the word null produced by string concatenation.
		if (docMfto.getOpTransporte().getOptransporte().getNombreNave()!= null){
			nombreNave			= docMfto.getOpTransporte().getOptransporte().getNombreNave();
		}
		if (docMfto.getOpTransporte().getOptransporte().getServicio()!= null){
			servicio			= docMfto.getOpTransporte().getOptransporte().getServicio();
		}
		
		

	
		
		PdfPTable tablaHijo	= null;
		PdfPTable tablaDato	= null;
		
		// Empty borderless rows act as vertical spacers between sections; the same pattern recurs
		// before every BL block and inside the no-BL branch.
		cel1		= new PdfPCell( new Paragraph("") );
	    cel1.setBorder( 0 );
	    table.addCell( cel1 );
	
	    // Two equal columns filled left to right, so the four cells added below form a 2x2 grid:
	    // logo block and title block on top, agent name and type/time block underneath.
	    PdfPTable tablaPadre	= new PdfPTable(new float[]{ .5f, .5f });

	    
		
	    //logo de gobierno
	    
	    Image img1	= Image.getInstance("src/img/logo_gobierno_chile_115x128.jpg");
	    // Both logos are read by relative path, so the process must run from a directory
	    // containing src/img; a missing file makes getInstance throw, which propagates to
	    // generatePdf and is printed there. This one is scaled to 30 percent in both directions,
	    // the Aduanas image to 13 percent.
	    img1.scalePercent(30,30);
	    
	    //imagen de aduanas
	    
	    Image img2	= Image.getInstance("src/img/logo_aduanas_chile_207x265.gif");
	    img2.scalePercent(13,13);

	    
	    
	    // Inner 1:2 table: the government logo takes one third of the quadrant and the two-line
	    // institution text the other two thirds.
	    tablaHijo	= new PdfPTable(new float[]{ 1f, 2f });
		// Passing false keeps the image at its scaled size instead of stretching it to the cell
		// width.
		cel1		= new PdfPCell( img1,false );
		cel1.setBorder( 0 );
	    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);

	    //celda de imagen gobierno de chile
	    tablaHijo.addCell( cel1 );
	    
		// Verdana 8 is used only for this institution caption; all other text uses the Arial-based
		// font helpers.
		Font	verdana8								= this.verdanaFont();
		
		Paragraph	parrafo								= new Paragraph("Gobierno de Chile\n"+"Servicio Nacional de Aduana", verdana8);
		
		cel1		= new PdfPCell( parrafo );
		cel1.setBorder( 0 );
		
		//celda datos tablaHijo
	    tablaHijo.addCell( cel1 );
	    
	    cel1		= new PdfPCell( tablaHijo );
	    cel1.setBorder( 0 );
	    
	    
		//celda imagen de gobierno de chile tablaPadre
	    tablaPadre.addCell( cel1 );
	    

	    
	    // Title and Aduanas logo share the top-right quadrant in a 0.7:0.2 ratio, which works out
	    // to about 78 and 22 percent of its width (0.7/0.9 and 0.2/0.9).
	    tablaHijo	= new PdfPTable(new float[]{ .7f, .2f });
	    
	    Paragraph	parrafo2	= new Paragraph("MANIFIESTO GALRIVEL", this.titleFont());
		
	    
	    cel1		= new PdfPCell( parrafo2 );
	    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cel1.setBorder( 0 );
	    
		//celda datos tablaHijo
	    tablaHijo.addCell( cel1 );
	    
	    
	    
	    cel1		= new PdfPCell( img2,false );
	    cel1.setBorder( 0 );
	    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
		//celda datos tablaHijo
	    tablaHijo.addCell( cel1 );
	    
	    
	    
	    cel1		= new PdfPCell( tablaHijo );
	    cel1.setBorder( 0 );
	    
	    
		//celda tablaHijo tablaPadre
	    tablaPadre.addCell( cel1 );
	    
	    

	    // A single-cell table places the agent name in the lower-left quadrant with the same
	    // nesting depth as its neighbours.
	    tablaDato = new PdfPTable(1);
	    parrafo2	= new Paragraph(nombreAgenAduana, this.subtitleFont());
	    
	    
	    cel1		= new PdfPCell( parrafo2 );
	    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cel1.setBorder( 0 );
	    
		//celda datos tablaDato
	    tablaDato.addCell( cel1 );
	    
	    cel1		= new PdfPCell( tablaDato );
	    cel1.setBorder( 0 );
	    
	    
	    //celda tablaDato tablaPadre
	    tablaPadre.addCell( cel1 );
	    
	  
	    

	    //tipo de manifiesto y fecha de emision
	    tablaHijo	= new PdfPTable(new float[]{ 1f, 2f });
	    // Manifest type label and print time sit side by side in a 1:2 split inside the
	    // lower-right quadrant, each wrapped in its own single-cell table.
	    tablaDato = new PdfPTable(1);
	    parrafo2	= new Paragraph(tipoMfto, this.subtitleFont());
	    
	    
	    cel1		= new PdfPCell( parrafo2 );
	    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cel1.setBorder( 0 );
	    
		//celda datos tablaDato
	    tablaDato.addCell( cel1 );
	    
	    cel1		= new PdfPCell( tablaDato );
	    cel1.setBorder( 0 );
	    
	    
	    //celda tablaDato tablaHijo
	    tablaHijo.addCell( cel1 );
	    
	    

	    
	    tablaDato = new PdfPTable(1);
	    parrafo2	= new Paragraph(fechaEmision, this.subtitleFont());
	    cel1		= new PdfPCell( parrafo2 );
	    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cel1.setBorder( 0 );
	    
		//celda datos tablaDato
	    tablaDato.addCell( cel1 );
	    
	    cel1		= new PdfPCell( tablaDato );
	    cel1.setBorder( 0 );
	    
	    
	    //celda tablaDato tablaHijo
	    tablaHijo.addCell( cel1 );
	    
	    cel1		= new PdfPCell( tablaHijo );
	    cel1.setBorder( 0 );

		//celda tablaHijo tablaPadre
	    tablaPadre.addCell( cel1 );

	    
	    
	    
	    // The finished 2x2 block becomes the second row of the outer table, after the first
	    // spacer.
	    cel1		= new PdfPCell( tablaPadre );
	    cel1.setBorder( 0 );
	    
		table.addCell( cel1 );

		cel1		= new PdfPCell( new Paragraph("") );
	    cel1.setBorder( 0 );
	    table.addCell( cel1 );





	    //datos de encabezado
	    
	    tablaPadre	= new PdfPTable(new float[]{ .2f,.2f,.2f,.2f,.2f });
	    
	    Chunk chunkNumMfto		= null;
	    Chunk chunkDato			= null;
	    
	    //celda Numero Mfto
	    parrafo2	= new Paragraph();
	    // Each grid cell is a paragraph with a bold caption followed by a normal-font value on the
	    // next line. The grid has five equal columns and ten cells, so it fills exactly two rows:
	    // #MFTO, Nave, Viaje, Puerto Embarque, Fecha de Zarpe; then Fecha Aceptación, Bandera,
	    // Servicio, Puerto Desembarque, Fecha de Arribo. Adding or removing a cell shifts every
	    // later cell into a different column.
	    chunkDato	= new Chunk("#MFTO",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+numeroMfto,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    //celda Nave
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Nave",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+nombreNave,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    
	    //celda Viaje
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Viaje",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+numeroViajeMfto,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    
	    //celda Puerto Embarque
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Puerto Embarque",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    // The embarkation port reads "[code] - name", with each half added only when present, so
	    // an absent code does not leave empty brackets behind.
	    if (!"".equals(codPuertoEmbarque)){
		    chunkDato	= new Chunk("\n["+codPuertoEmbarque+"] - ",this.normalFont());
		    parrafo2.add(chunkDato);
	    }
	    
	    if (!"".equals(nomPuertoEmbarque)){
		    chunkDato	= new Chunk(nomPuertoEmbarque,this.normalFont());
		    parrafo2.add(chunkDato);
	    }
	    
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    
	    //celda Fecha Zarpe
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Fecha de Zarpe",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+fechaZarpe,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    //celda Fecha Aceptacion
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Fecha Aceptación",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+fechaAceptacion,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    //celda Bandera
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Bandera",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    // Bandera prints the full flag code in brackets, not just the two characters used as
	    // lookup key, followed by the looked-up country text.
	    chunkDato	= new Chunk("\n["+codPaisBanderaDoc+"] - ",this.normalFont());
	    parrafo2.add(chunkDato);

	    chunkDato	= new Chunk(paisBandera,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    //celda Servicio
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Servicio",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+servicio,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    //celda Puerto Desembarque
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Puerto Desembarque",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    // The disembarkation cell adds brackets and dash without checking, so with no PD location
	    // it shows "[] - " where the embarkation cell would show only its caption.
	    chunkDato	= new Chunk("\n["+codPuertoDesembarque+"] - ",this.normalFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk(nomPuertoDesembarque,this.normalFont());
	    parrafo2.add(chunkDato);
	    
	    
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    
	    //celda Fecha Arribo
	    parrafo2	= new Paragraph();
	    chunkDato	= new Chunk("Fecha de Arribo",this.boldFont());
	    parrafo2.add(chunkDato);
	    
	    chunkDato	= new Chunk("\n"+fechaArribo,this.normalFont());
	    parrafo2.add(chunkDato);
	    tablaPadre.addCell(new PdfPCell(parrafo2));
	    //fin Datos de Encabezado
	    
	    
	    cel1		= new PdfPCell( tablaPadre );
	    cel1.setBorder( 0 );
	    
	    
	    // The header grid becomes the fourth row of the outer table; the BL blocks follow it.
	    table.addCell(cel1);
        Iterator itBlMfto				= null;
	    
	    
	    
	    
		PdfPTable tablaParrafo			= null;
		PdfPTable						tablaItem				= null;
		

		bl.schema.DocumentoType ManifiestoBlDoc				= null;
		
		
		PdfPTable tablaPadre1			= null;
		
		
		// An empty collection switches to the warning branch at the end; otherwise the elements
		// are taken in the collection's iteration order.
		if (blMfto.size() > 0) {
			
			itBlMfto		= blMfto.iterator();
			while (itBlMfto.hasNext()) {
				
				OperatorRecord opeRecord		= new OperatorRecord();
				// Each element must be an OperatorRecord; its area text is parsed as one BL. A
				// parse failure returns null and the record is skipped, leaving only the printed
				// stack trace behind.
				ManifiestoBlDoc					= parseBlManifest(((OperatorRecord)  itBlMfto.next()).getArea());
				if (ManifiestoBlDoc == null)
					continue;
				
				cel1		= new PdfPCell( new Paragraph("") );
			    cel1.setBorder( 0 );
			    table.addCell( cel1 );
				
				
				// Four-column BL summary in a 15:40:40:15 ratio: caption column, values column,
				// locations column and dates column.
				tablaPadre1					= new PdfPTable(new float[]{ .15f,.4f,.4f,.15f });
				
			    chunkNumMfto		= null;
			    chunkDato			= null;
			    
			    String	numeroReferencia		= "";
			    String	condTransporte			= "";
			    String	glosaCondTransporte		= "";
			    String	tipoServicio			= "";
			    String	glosaTipoServicio		= "";
			    String	sentidoOperacion		= "";
			    String	glosaSentidoOperacion	= "";
			    
			    // Missing BL attributes become empty strings so the concatenations below print
			    // nothing instead of null; each code is paired with its glosa looked up in a
			    // property file, and the glosa stays empty when the code is absent.
			    if (ManifiestoBlDoc.getNumeroReferencia()!=null){
			    	numeroReferencia			= ManifiestoBlDoc.getNumeroReferencia();
			    }
			    if (ManifiestoBlDoc.getCondTransporte()!=null){
			    	condTransporte				= ManifiestoBlDoc.getCondTransporte();
			    	glosaCondTransporte			= smsFUtils.lookupValueByKey(condTransporte, "cond-tran-glosa.properties", "#");
			    }
			    if (ManifiestoBlDoc.getTipoServicio()!=null){
			    	tipoServicio				= ManifiestoBlDoc.getTipoServicio();
			    	glosaTipoServicio			= smsFUtils.lookupValueByKey(tipoServicio, "tipo-servicio-glosa.properties", "#");
			    }
			    // Sentido de operación is nested two levels deep, and parseBlManifest creates
			    // OpTransporte only when the BL has that container, hence the chained null checks.
			    if (ManifiestoBlDoc.getOpTransporte()!=null){
			    	if (ManifiestoBlDoc.getOpTransporte().getOptransporte()!=null){
				    	if (ManifiestoBlDoc.getOpTransporte().getOptransporte().getSentidoOperacion()!=null){
				    		sentidoOperacion			= ManifiestoBlDoc.getOpTransporte().getOptransporte().getSentidoOperacion();
				    		glosaSentidoOperacion		= smsFUtils.lookupValueByKey(sentidoOperacion, "sentido-operacion-glosa.properties", "#");
				    	}
			    	}
			    }
			    

			    
			    //celda Numero
			    parrafo2	= new Paragraph();
			    // Captions and values sit in adjacent cells and line up line by line, so the
			    // condTransporte test here must match the one in the values cell; changing only
			    // one of them shifts every later line out of step with its caption.
			    chunkDato	= new Chunk("#BL",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    if (!"".equals(condTransporte)){
			    chunkDato	= new Chunk("\nCondición de Transporte",this.boldFont());
			    parrafo2.add(chunkDato);
			    }

			    chunkDato	= new Chunk("\nTipo Servicio",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nSentido de la Operación",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    tablaPadre1.addCell(new PdfPCell(parrafo2));
			    
			    //celda BL
			    parrafo2	= new Paragraph();
			    
			    // In the values column tipo servicio and sentido always print "[code] - glosa", so
			    // missing data shows as "[] - " while the caption is still present.
			    chunkDato	= new Chunk(""+numeroReferencia,this.normalFont());
			    parrafo2.add(chunkDato);
			    if (!"".equals(condTransporte)){
				    chunkDato	= new Chunk("\n["+condTransporte+"] - "+glosaCondTransporte,this.normalFont());
				    parrafo2.add(chunkDato);
			    }
			    chunkDato	= new Chunk("\n["+tipoServicio+"] - "+glosaTipoServicio,this.normalFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\n["+sentidoOperacion+"] - "+glosaSentidoOperacion,this.normalFont());
			    parrafo2.add(chunkDato);
			    
			    tablaPadre1.addCell(new PdfPCell(parrafo2));
			    
			    
			    //celda Locaciones
			    parrafo2	= new Paragraph();
			    
			    String	codLocPuertoEmb			= "";
			    String	codLocPuertoDesemb		= "";
			    String	codLocDestino			= "";
			    String	codLocEntrega			= "";
			    String	codLocRecepcion			= "";

			    String	nomLocPuertoEmb			= "";
			    String	nomLocPuertoDesemb		= "";
			    String	nomLocDestino			= "";
			    String	nomLocEntrega			= "";
			    String	nomLocRecepcion			= "";
			    	
			    // Locations are optional in a BL; only the PE, PD, LD, LEM and LRM names are
			    // picked up, and a later duplicate overwrites an earlier one.
			    if (ManifiestoBlDoc.getLocaciones()!=null){
					for (bl.schema.DocumentoType.LocacionesType.LocacionType itera : (List<bl.schema.DocumentoType.LocacionesType.LocacionType>) ManifiestoBlDoc.getLocaciones().getLocacion()){
						if ("PE".equals(itera.getNombre().toUpperCase())){
							codLocPuertoEmb			= itera.getCodigo();
							nomLocPuertoEmb			= itera.getDescripcion();
						}
						if ("PD".equals(itera.getNombre().toUpperCase())){
							codLocPuertoDesemb		= itera.getCodigo();
							nomLocPuertoDesemb		= itera.getDescripcion();
						}
						if ("LD".equals(itera.getNombre().toUpperCase())){
							codLocDestino			= itera.getCodigo();
							nomLocDestino			= itera.getDescripcion();
						}
						if ("LEM".equals(itera.getNombre().toUpperCase())){
							codLocEntrega			= itera.getCodigo();
							nomLocEntrega			= itera.getDescripcion();
						}
						if ("LRM".equals(itera.getNombre().toUpperCase())){
							codLocRecepcion			= itera.getCodigo();
							nomLocRecepcion			= itera.getDescripcion();
						}
					}
			    }
			    
				// A location line is printed only when its description is non-empty; the code
				// alone never appears. Every line after the first starts with a newline, so when
				// PE is absent the cell begins with an empty line.
				if (!nomLocPuertoEmb.equals(""))	
				{
					chunkDato	= new Chunk("Puerto Embarque de la Mercancía: ",this.boldFont());
					parrafo2.add(chunkDato);
					
					chunkDato	= new Chunk(" ["+codLocPuertoEmb+"] - "+nomLocPuertoEmb,this.normalFont());
					parrafo2.add(chunkDato);
				}
				
				if (!nomLocPuertoDesemb.equals("")){
					
			    chunkDato	= new Chunk("\nPuerto Desembarque de la Mercancía: ",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk(" ["+codLocPuertoDesemb+"] - "+nomLocPuertoDesemb,this.normalFont());
			    parrafo2.add(chunkDato);
			    
				}
				
				if (!nomLocDestino.equals("")){
			    chunkDato	= new Chunk("\nLugar de Destino Final de la Mercancía: ",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk(" ["+codLocDestino+"] - "+nomLocDestino,this.normalFont());
			    parrafo2.add(chunkDato);
				}
				
				if (!nomLocEntrega.equals("")){
			    chunkDato	= new Chunk("\nLugar de Entrega de la Mercancía: ",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk(" ["+codLocEntrega+"] - "+nomLocEntrega,this.normalFont());
			    parrafo2.add(chunkDato);
				}
				
				
				if (!nomLocRecepcion.equals("")){
			    chunkDato	= new Chunk("\nLugar de Recepción de la Mercancía: ",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk(" ["+codLocRecepcion+"] - "+nomLocRecepcion,this.normalFont());
			    parrafo2.add(chunkDato);
				}
			    
			    tablaPadre1.addCell(new PdfPCell(parrafo2));
				    
			    //celda Fechas
			    parrafo2	= new Paragraph();
			    
			    String	fechaZarpeMfto			= "";
			    String	fechaEmbarqueMfto		= "";
			    
			    // Fechas is read without a null check, so each BL is expected to carry a Fechas
			    // container; only FZARPE and FEMB are shown, the later duplicate winning.
			    for (bl.schema.DocumentoType.FechasType.FechaType itera : (List<bl.schema.DocumentoType.FechasType.FechaType>) ManifiestoBlDoc.getFechas().getFecha()){
			    	if ("FZARPE".equals(itera.getNombre().toUpperCase())){
			    		fechaZarpeMfto			= itera.getValor();
			    	}
			    	if ("FEMB".equals(itera.getNombre().toUpperCase())){
			    		fechaEmbarqueMfto		= itera.getValor();
			    	}
			    }
			    
			    chunkDato	= new Chunk("Fecha de Zarpe ",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\n" + fechaZarpeMfto,this.normalFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nFecha de Embarque ",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\n" + fechaEmbarqueMfto,this.normalFont());
			    parrafo2.add(chunkDato);
			    
			    
			    tablaPadre1.addCell(new PdfPCell(parrafo2));
			    
			    
			    
			    
			    
			    // The summary table becomes one row of the outer table, followed by a spacer
			    // before the item table.
			    cel1		= new PdfPCell( tablaPadre1 );
			    cel1.setBorder( 0 );
			    table.addCell(cel1);
				
			    
			    cel1		= new PdfPCell( new Paragraph("") );
			    cel1.setBorder( 0 );
			    table.addCell( cel1 );
			    
				
				// Eight columns: the first, at 10 percent, holds the participation legend and then
				// the participations; the other seven carry the item headers and, in the next row,
				// one cell spanning all seven that wraps the per-item table. A final spacer
				// spanning all eight completes a third row.
				tablaItem		= new PdfPTable(new float[]{.1f,.03f,.05f,.32f,.2f,.05f,.05f,.1f });
				// Split-late off lets this long table break inside a row across pages, like the
				// outer table.
				tablaItem.setSplitLate(false);
				
				
				
				parrafo2	= null;
				tablaParrafo= null;
				cel1		= null;
				
				//celda leyenda de participaciones
				
				parrafo2	= new Paragraph();
			    // The legend explains the abbreviations that head each block of the participations
			    // cell directly below it.
			    chunkDato	= new Chunk("EMB: Embarcador",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nREP: Representante",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nCONS: Consignatario",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nNOTI: Notificar a",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nALM: Almacenista",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
			    // Light gray (205,205,205) marks every header cell of the item table.
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
				
				//celda cabecera
				
				
				parrafo2	= new Paragraph();
			    // Seven header cells follow the legend, in the same order as the seven columns of
			    // tablaItemItem: #, Nro Bultos, tipo de bulto and descripción, marcas, peso,
			    // volumen and observaciones.
			    chunkDato	= new Chunk("#",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    
				
				parrafo2	= new Paragraph();
			    chunkDato	= new Chunk("Nro",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nBultos",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    
			    parrafo2=null;
			    
				parrafo2	= new Paragraph();
			    chunkDato	= new Chunk("Tipo de bulto ; Descripción",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    chunkDato	= new Chunk("\nDescripción de la Mercancía",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    
			    

				parrafo2	= new Paragraph();
			    chunkDato	= new Chunk("Marcas y Números",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    

			    
			    
			    parrafo2=null;

				parrafo2	= new Paragraph();
			    chunkDato	= new Chunk("Peso",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    
			    

				parrafo2	= new Paragraph();
			    chunkDato	= new Chunk("Volumen",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    
			    

				parrafo2	= new Paragraph();
			    chunkDato	= new Chunk("Observaciones",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    cel1	= new PdfPCell(parrafo2);
			    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cel1.setBackgroundColor(new Color(205,205,205));
			    tablaItem.addCell(cel1);
			    
			    
			    
			    /*
			     * data de participaciones
			     */
	    
			    
			    String	nomEmb			= "";
			    // Five parties are collected, each as name, id type, id value, country code and
			    // country glosa; all start empty so an absent party prints only its caption.
			    String	tipoIdEmb		= "";
			    String	numIdEmb		= "";
			    String	codPaisEmb		= "";
			    String	glosaPaisEmb	= "";
			    
			    String	nomRep			= "";
			    String	tipoIdRep		= "";
			    String	numIdRep		= "";
			    String	codPaisRep		= "";
			    String	glosaPaisRep	= "";
			    
			    String	nomCons			= "";
			    String	tipoIdCons		= "";
			    String	numIdCons		= "";
			    String	codPaisCons		= "";
			    String	glosaPaisCons	= "";
			    
			    String	nomNoti			= "";
			    String	tipoIdNoti		= "";
			    String	numIdNoti		= "";
			    String	codPaisNoti		= "";
			    String	glosaPaisNoti	= "";
			    
			    String	nomAlm			= "";
			    String	tipoIdAlm		= "";
			    String	numIdAlm		= "";
			    String	codPaisAlm		= "";
			    String	glosaPaisAlm	= "";

			    
			    // Participations are matched by nombre case-insensitively, and a repeated role
			    // keeps the last entry. The country glosa is looked up for every matched party,
			    // even when no codigo-pais was given. The BL must carry Participaciones, since the
			    // list is read without a null check.
			    for (bl.schema.DocumentoType.ParticipacionesType.ParticipacionType itera : (List<bl.schema.DocumentoType.ParticipacionesType.ParticipacionType>) ManifiestoBlDoc.getParticipaciones().getParticipacion()){

			    	
			    	if ("EMB".equals(itera.getNombre().toUpperCase())){
			    		nomEmb	= itera.getNombres();
			    		if (itera.getTipoId()!= null){
			    			tipoIdEmb	= itera.getTipoId();
			    		}
			    		if (itera.getValorId()!= null){
			    			numIdEmb	= itera.getValorId();
			    		}
			    		if (itera.getCodigoPais()!= null){
			    			codPaisEmb	= itera.getCodigoPais();
			    		}
			    		glosaPaisEmb	= smsFUtils.lookupLocation(codPaisEmb, "paises.properties", "-");
			    	}
			    	
			    	if ("REP".equals(itera.getNombre().toUpperCase())){
			    		nomRep	= itera.getNombres();
			    		if (itera.getTipoId()!= null){
			    			tipoIdRep	= itera.getTipoId();
			    		}
			    		if (itera.getValorId()!= null){
			    			numIdRep	= itera.getValorId();
			    		}
			    		if (itera.getCodigoPais()!= null){
			    			codPaisRep	= itera.getCodigoPais();
			    		}
			    		glosaPaisRep	= smsFUtils.lookupLocation(codPaisRep, "paises.properties", "-");
			    	}
			    	
			    	if ("CONS".equals(itera.getNombre().toUpperCase())){
			    		nomCons	= itera.getNombres();
			    		if (itera.getTipoId()!= null){
			    			tipoIdCons	= itera.getTipoId();
			    		}
			    		if (itera.getValorId()!= null){
			    			numIdCons	= itera.getValorId();
			    		}
			    		if (itera.getCodigoPais()!= null){
			    			codPaisCons	= itera.getCodigoPais();
			    		}
			    		
			    		glosaPaisCons	= smsFUtils.lookupLocation(codPaisCons, "paises.properties", "-");
			    	}

			    	if ("NOTI".equals(itera.getNombre().toUpperCase())){
			    		nomNoti	= itera.getNombres();
			    		if (itera.getTipoId()!= null){
			    			tipoIdNoti	= itera.getTipoId();
			    		}
			    		if (itera.getValorId()!= null){
			    			numIdNoti	= itera.getValorId();
			    		}
			    		if (itera.getCodigoPais()!= null){
			    			codPaisNoti	= itera.getCodigoPais();
			    		}
			    		glosaPaisNoti	= smsFUtils.lookupLocation(codPaisNoti, "paises.properties", "-");
			    	}
			    	
			    	
			    	if ("ALM".equals(itera.getNombre().toUpperCase())){
			    		nomAlm	= itera.getNombres();
			    		if (itera.getTipoId()!= null){
			    			tipoIdAlm	= itera.getTipoId();
			    		}
			    		if (itera.getValorId()!= null){
			    			numIdAlm	= itera.getValorId();
			    		}
			    		if (itera.getCodigoPais()!= null){
			    			codPaisAlm	= itera.getCodigoPais();
			    		}
			    		glosaPaisAlm	= smsFUtils.lookupLocation(codPaisAlm, "paises.properties", "-");
			    	}
			    	
				}
			    
			    
			    //parrafo EMB
			    parrafo2	= new Paragraph();
			    // All five parties share one paragraph in one cell, with a blank line between
			    // blocks. Within a block come the name, then "[tipo] : valor", then "código :
			    // país", each piece only when non-empty; for example tipo ID and valor 123 give
			    // "[ID] : 123".
			    chunkDato	= new Chunk("EMB:",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    
			    if (!"".equals(nomEmb)){
				    chunkDato	= new Chunk("\n"+nomEmb,this.normalFont());
				    parrafo2.add(chunkDato);
			    }
				    
			    if (!"".equals(tipoIdEmb)){
			    chunkDato	= new Chunk("\n["+tipoIdEmb+"] : ",this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    if (!"".equals(numIdEmb)){
			    chunkDato	= new Chunk(numIdEmb,this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    if (!"".equals(codPaisEmb)){
			    chunkDato	= new Chunk("\n"+codPaisEmb+" : ",this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    if (!"".equals(glosaPaisEmb)){
			    chunkDato	= new Chunk(glosaPaisEmb,this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    

			    
			    
			    //parrafo REP
			    chunkDato	= new Chunk("\n\nREP:",this.boldFont());
			    parrafo2.add(chunkDato);
			    
			    
			    if (!"".equals(nomRep)){
				    chunkDato	= new Chunk("\n"+nomRep,this.normalFont());
				    parrafo2.add(chunkDato);
			    }
				    
			    if (!"".equals(tipoIdRep)){
			    chunkDato	= new Chunk("\n["+tipoIdRep+"] : ",this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    if (!"".equals(numIdRep)){
			    chunkDato	= new Chunk(numIdRep,this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    if (!"".equals(codPaisRep)){
			    chunkDato	= new Chunk("\n"+codPaisRep+" : ",this.normalFont());
			    parrafo2.add(chunkDato);
			    }
			    
			    if (!"".equals(glosaPaisRep)){
				    chunkDato	= new Chunk(glosaPaisRep,this.normalFont());
				    parrafo2.add(chunkDato);
			    }			    
				    
				    //parrafo CONS
				    chunkDato	= new Chunk("\n\nCONS:",this.boldFont());
				    parrafo2.add(chunkDato);
				    
				    
				    if (!"".equals(nomCons)){
					    chunkDato	= new Chunk("\n"+nomCons,this.normalFont());
					    parrafo2.add(chunkDato);
				    }
					    
				    if (!"".equals(tipoIdCons)){
				    chunkDato	= new Chunk("\n["+tipoIdCons+"] : ",this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(numIdCons)){
				    chunkDato	= new Chunk(numIdCons,this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(codPaisCons)){
				    chunkDato	= new Chunk("\n"+codPaisCons+" : ",this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(glosaPaisCons)){
					    chunkDato	= new Chunk(glosaPaisCons,this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    
					
				    //parrafo NOTI
				    chunkDato	= new Chunk("\n\nNOTI:",this.boldFont());
				    parrafo2.add(chunkDato);
				    
				    
				    if (!"".equals(nomNoti)){
					    chunkDato	= new Chunk("\n"+nomNoti,this.normalFont());
					    parrafo2.add(chunkDato);
				    }
					    
				    if (!"".equals(tipoIdNoti)){
				    chunkDato	= new Chunk("\n["+tipoIdNoti+"] : ",this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(numIdNoti)){
				    chunkDato	= new Chunk(numIdNoti,this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(codPaisNoti)){
				    chunkDato	= new Chunk("\n"+codPaisNoti+" : ",this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(glosaPaisNoti)){
					    chunkDato	= new Chunk(glosaPaisNoti,this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    

				    //parrafo ALM
				    chunkDato	= new Chunk("\n\nALM:",this.boldFont());
				    parrafo2.add(chunkDato);
				    
				    
				    if (!"".equals(nomAlm)){
					    chunkDato	= new Chunk("\n"+nomAlm,this.normalFont());
					    parrafo2.add(chunkDato);
				    }
					    
				    if (!"".equals(tipoIdAlm)){
				    chunkDato	= new Chunk("\n["+tipoIdAlm+"] : ",this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(numIdAlm)){
				    chunkDato	= new Chunk(numIdAlm,this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(codPaisAlm)){
				    chunkDato	= new Chunk("\n"+codPaisAlm+" : ",this.normalFont());
				    parrafo2.add(chunkDato);
				    }
				    
				    if (!"".equals(glosaPaisAlm)){
					    chunkDato	= new Chunk(glosaPaisAlm,this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    
				    
				    
				    // The participations cell sits in the first column of the second row, directly
				    // under the legend, beside the nested item table added later.
				    tablaItem.addCell(new PdfPCell(parrafo2));				    

					bl.schema.DocumentoType.ItemsType.ItemType   		iteItems;
					Iterator				itSellos;
					Iterator				itCntIMO;
					Iterator				itEquipos;
					Iterator				itVehiculos;

				    // The BL must contain Items; every item becomes one seven-cell row of
				    // tablaItemItem.
				    Iterator itSubItems = ManifiestoBlDoc.getItems().getItem().iterator();	
				    
				    
				    iteItems		= null;

					PdfPTable tablaItemItem	= null;			    
					
					// The header widths .03, .05, .32, .2, .05, .05, .1 sum to .8, and dividing
					// each by .8 gives .0375, .0625, .4, .25, .0625, .0625, .125, which are these
					// widths, so the nested columns line up under the headers of tablaItem.
					tablaItemItem	= new PdfPTable(new float[]{.0375f,.0626f,.4f,.25f,.0625f,.0625f,.1251f});		
/*
 *  tabla de detalle de items
 */
					while(itSubItems.hasNext()){

					
					// Items are rendered in the order parseBlManifest added them, which follows
					// the order of the Items container in the area.
					iteItems		= (bl.schema.DocumentoType.ItemsType.ItemType)itSubItems.next();
					tablaItemItem.setSplitLate(false);					
					
				    
				    //celda numero de item
				    parrafo2	= new Paragraph();
				    // Item number and quantity go to Chunk exactly as stored; parseBlManifest
				    // leaves them unset when the attribute is missing or empty.
				    chunkDato	= new Chunk(iteItems.getNumeroItem(),this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_CENTER);
				    tablaItemItem.addCell(cel1);
				    
				    
				    //celda Cantidad
				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk(iteItems.getCantidad(),this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    tablaItemItem.addCell(new PdfPCell(parrafo2));
				    
				    //celda Tipo de bulto y Descripcion
				    
				    parrafo2	= new Paragraph();
				    // tipoBulto was already formatted as "[code] text" by parseBlManifest; the
				    // description follows after an empty line.
				    chunkDato	= new Chunk(iteItems.getTipoBulto(),this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    chunkDato	= new Chunk("\n\n"+iteItems.getDescripcion(),this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    // parseItemsIMO returns null for an empty list, so the CLASE caption only
				    // appears when at least one IMO entry exists; each entry prints clase and
				    // número separated by a space.
				    if(iteItems.getItemsIMO() != null) {
				        chunkDato	= new Chunk("\n\nCLASE",this.boldFont());
					    parrafo2.add(chunkDato);
					    
						for(bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType.ItemimoType itera : (List<bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType.ItemimoType>) iteItems.getItemsIMO().getItemimo()) {
							
							chunkDato	= new Chunk("\n"+itera.getClaseImo()+" "+itera.getNumeroImo(),this.normalFont());
						    parrafo2.add(chunkDato);
							
						}
					}
				    
				    tablaItemItem.addCell(new PdfPCell(parrafo2));
				    
				    //celda Marcas y Numeros
				    
				    
				    parrafo2	= new Paragraph();
				    // Besides the marks, this cell carries container, equipment and vehicle
				    // details under their own captions, all in one paragraph.
				    chunkDato	= new Chunk(iteItems.getMarcas() != null ? iteItems.getMarcas() : "", this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    if (iteItems.getContenedores()!=null){
					    chunkDato	= new Chunk("\n\nContenedor", this.boldFont());
					    parrafo2.add(chunkDato);
				    }
				    
			        // Per container the cell lists type, serial, weight, status, then optional IMO
			        // classes and seals. The serial joins sigla, número, dígito and cnt-so with a
			        // separator only between neighbours that are both present, so sigla ABCU,
			        // número 123456, dígito 7 and no cnt-so give "ABCU 123456-7".
			        if(iteItems.getContenedores() != null) {
			        	
				    	for(bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType iteContenedores : (List<bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType>) iteItems.getContenedores().getContenedor()) {
				    		
							// The Tipo, SN, Peso and Status captions are written for every
							// container, so a missing value leaves its caption with nothing after
							// it.
							chunkDato	= new Chunk("\n\nTipo : ", this.boldFont());
							parrafo2.add(chunkDato);
							
							
							if (iteContenedores.getTipoCnt() != null){
								chunkDato	= new Chunk(iteContenedores.getTipoCnt(), this.normalFont());
								parrafo2.add(chunkDato);
							}
							chunkDato	= new Chunk("\nSN : ", this.boldFont());
							parrafo2.add(chunkDato);
							
							
							if (iteContenedores.getSigla() != null){
								chunkDato	= new Chunk(iteContenedores.getSigla(), this.normalFont());
								parrafo2.add(chunkDato);
							}
							
							if ((iteContenedores.getSigla() != null) && (iteContenedores.getNumero() != null)){
								chunkDato	= new Chunk(" ", this.normalFont());
								parrafo2.add(chunkDato);
							}
							
							if (iteContenedores.getNumero() != null){
								chunkDato	= new Chunk(iteContenedores.getNumero(), this.normalFont());
								parrafo2.add(chunkDato);
							}
							
							if ((iteContenedores.getNumero() != null) && (iteContenedores.getDigito() != null)){
								chunkDato	= new Chunk("-", this.normalFont());
								parrafo2.add(chunkDato);
							}
							
							if (iteContenedores.getDigito() != null){
								chunkDato	= new Chunk(iteContenedores.getDigito(), this.normalFont());
								parrafo2.add(chunkDato);
							}
							
							if ((iteContenedores.getDigito() != null) && (iteContenedores.getCntSo() != null)){
								chunkDato	= new Chunk("/", this.normalFont());
								parrafo2.add(chunkDato);
							}

							if (iteContenedores.getCntSo() != null){
								chunkDato	= new Chunk(iteContenedores.getCntSo(), this.normalFont());
								parrafo2.add(chunkDato);
							}							
							
							
							chunkDato	= new Chunk("\nPeso : ", this.boldFont());
							parrafo2.add(chunkDato);
							
							
							if (iteContenedores.getPeso() != null){
								chunkDato	= new Chunk(iteContenedores.getPeso(), this.normalFont());
								parrafo2.add(chunkDato);
							}
							else{
								chunkDato	= new Chunk("", this.normalFont());
								parrafo2.add(chunkDato);									
							}
							
							chunkDato	= new Chunk("\nStatus : ", this.boldFont());
							parrafo2.add(chunkDato);
							
							if (iteContenedores.getStatus() != null){
								chunkDato	= new Chunk(iteContenedores.getStatus(), this.normalFont());
								parrafo2.add(chunkDato);
							}
							else{
								chunkDato	= new Chunk("", this.normalFont());
								parrafo2.add(chunkDato);									
							}
							
							
							
							
							// getCntIMO is non-null only when parseCntIMO found at least one
							// entry, so the CLASE caption never appears without data.
							if (iteContenedores.getCntIMO()!= null){
								itCntIMO = iteContenedores.getCntIMO().getCntimo().iterator();
								chunkDato	= new Chunk("\nCLASE : ", this.boldFont());
								parrafo2.add(chunkDato);
								
								while(itCntIMO.hasNext()){
									bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType.CntimoType cntIMO = (bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType.CntimoType)itCntIMO.next();
									chunkDato	= new Chunk(cntIMO.getClaseImo()+" "+cntIMO.getNumeroImo(), this.normalFont());
									parrafo2.add(chunkDato);
								}
							}
							
							if (iteContenedores.getSellos()!= null){
								itSellos = iteContenedores.getSellos().getSello().iterator();
								chunkDato	= new Chunk("\nSELLO : ", this.boldFont());
								parrafo2.add(chunkDato);
								// sellos counts seals so the first one follows the SELLO caption
								// on the same line and every later one starts a new line. Each
								// seal reads número, then " - código" and " emisor" when present;
								// número N1, código C and no emisor give "N1 - C".
								int sellos = 0;
								while(itSellos.hasNext()){
									sellos++;
									bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType.SelloType sello = (bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType.SelloType)itSellos.next();
									String numeroSello = sello.getNumero();
									String codigoSello = sello.getCodigo();
									String emisorSello = sello.getEmisor();
									if (numeroSello == null){
										numeroSello = "";
									}
									if (codigoSello!=null){
										codigoSello = " - "+codigoSello;
									}
									else{
										codigoSello = "";
									}
									if (emisorSello!=null){
										emisorSello = " "+emisorSello;
									}
									else{
										emisorSello = "";
									}
									
									String salto= "";
									if (sellos > 1){
										salto = "\n";
									}
									
									chunkDato	= new Chunk(salto+numeroSello + codigoSello + emisorSello, this.normalFont());
									parrafo2.add(chunkDato);
								}
							}
				    		
						}
				    }
			        
			        // Equipment and vehicle lists are present only when their parsers found
			        // entries; each equipment line shows sigla and identificación separated by a
			        // space.
			        if(iteItems.getEquipos() != null) {
			        	itEquipos = iteItems.getEquipos().getEquipo().iterator();
			        	chunkDato	= new Chunk("\nEquipos : ", this.boldFont());
						parrafo2.add(chunkDato);
						
			        	while(itEquipos.hasNext()){
			        		bl.schema.DocumentoType.ItemsType.ItemType.EquiposType.EquipoType equipo = (bl.schema.DocumentoType.ItemsType.ItemType.EquiposType.EquipoType)itEquipos.next();
							chunkDato	= new Chunk("\nGlosa Tipo Equipo : ", this.boldFont());
							parrafo2.add(chunkDato);
							chunkDato	= new Chunk(equipo.getSigla()+ " " + equipo.getIdentificacion(), this.normalFont());
							parrafo2.add(chunkDato);
			        	}
				    }

			        if(iteItems.getVehiculos() != null) {
			        	itVehiculos = iteItems.getVehiculos().getVehiculo().iterator();
			        	chunkDato	= new Chunk("\nVehiculos : ", this.boldFont());
						parrafo2.add(chunkDato);
						
			        	while(itVehiculos.hasNext()){
			        		bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType.VehiculoType vehiculo = (bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType.VehiculoType)itVehiculos.next();
			        		// modelo leads without a space and every other present part is
			        		// prefixed with one, so modelo M, chasis CH and the rest missing give
			        		// "M CH" on its own line.
			        		String modelo		= vehiculo.getModelo();
			        		String idCajon		= vehiculo.getIdCajon();
			        		String chasis		= vehiculo.getChassis();
			        		String marca		= vehiculo.getMarca();
			        		String observacionVehiculo		= vehiculo.getObservacion();
			        		
			        		if (modelo==null){
			        			modelo = "";
			        		}						
							if (idCajon != null){
								idCajon = " "+idCajon;
							}
							else{
								idCajon = "";
							}
							
							if (chasis!=null){
								chasis = " "+chasis;
							}
							else{
								chasis = "";
							}							

							if (marca!=null){
								marca = " "+marca;
							}
							else{
								marca = "";
							}
							if (observacionVehiculo!=null){
								observacionVehiculo = " "+observacionVehiculo;
							}
							else{
								observacionVehiculo = "";
							}

							chunkDato	= new Chunk("\n"+modelo+idCajon + chasis + marca + observacionVehiculo, this.normalFont());
							parrafo2.add(chunkDato);
			        	}
				    }

			        tablaItemItem.addCell(new PdfPCell(parrafo2));
				    

			        //celda peso bruto
				    parrafo2	= new Paragraph();
				    
				    // The weight cell prints the gross weight and, on the next line, its unit,
				    // each only when present.
				    if (iteItems.getPesoBruto()!=null){
					    chunkDato	= new Chunk(iteItems.getPesoBruto(), this.normalFont());
					    parrafo2.add(chunkDato);				    	
				    }
				    
				    if (iteItems.getUnidadPeso()!=null){
					    chunkDato	= new Chunk("\n"+iteItems.getUnidadPeso(), this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    
				    tablaItemItem.addCell(new PdfPCell(parrafo2));
				    
				    
				    parrafo2	= new Paragraph();
				    if (iteItems.getVolumen()!=null){
					    chunkDato	= new Chunk(iteItems.getVolumen(), this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    
				    if (iteItems.getUnidadVolumen()!=null){
					    chunkDato	= new Chunk("\n"+iteItems.getUnidadVolumen(), this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    
					// The volume cell follows the same value-then-unit pattern as the weight cell.
					tablaItemItem.addCell(new PdfPCell(parrafo2));
					
					parrafo2	= new Paragraph();
				    
				    if (iteItems.getObservaciones()!=null){
					    chunkDato	= new Chunk(iteItems.getObservaciones(), this.normalFont());
					    parrafo2.add(chunkDato);
				    }
				    tablaItemItem.addCell(new PdfPCell(parrafo2));
					
					
				}				    
				    
				    // Totals row: "Total" spans the first two columns, then bultos and items under
				    // the description column, an empty cell under marcas, total weight, total
				    // volume and an empty cell under observaciones, adding up to 2+1+1+1+1+1 = 7
				    // columns, exactly one row.
				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk("Total",this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cel1.setColspan(2);
				    tablaItemItem.addCell(cel1);
				    String			totalBul			= "";
				    String			totalItems			= "";
				    String			totalPeso			= "";
				    String			unidadPeso			= "";
				    String			unidadVolumen		= "";
				    
				    String			totalVolumen		= "";
				    
				    // Totals are taken from the BL attributes as given; they are not summed from
				    // the items above.
				    if (ManifiestoBlDoc.getTotalBultos() != null){
				    	totalBul			= ManifiestoBlDoc.getTotalBultos();
				    }
				    if (ManifiestoBlDoc.getTotalItem() != null){
				    	totalItems			= ManifiestoBlDoc.getTotalItem();
				    }
				    
				    parrafo2	= new Paragraph();
				    // Totals print as "N Bultos" and "M Items" on two lines; with the attributes
				    // missing the cell reads " Bultos" and " Items".
				    chunkDato	= new Chunk(totalBul+" Bultos",this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    chunkDato	= new Chunk("\n"+totalItems+" Items",this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    tablaItemItem.addCell(cel1);
				    
				    

				    
				    // An empty cell keeps the marcas column aligned so the total weight lands
				    // under the Peso header.
				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk("",this.normalFont());
				    parrafo2.add(chunkDato);
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    tablaItemItem.addCell(cel1);
				    
				    //peso
				    if (ManifiestoBlDoc.getTotalPeso() != null){
				    	totalPeso			= 	ManifiestoBlDoc.getTotalPeso();
				    }
				    if (ManifiestoBlDoc.getUnidadPeso() != null){
				    	unidadPeso			= ManifiestoBlDoc.getUnidadPeso();
				    }

				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk(totalPeso,this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    chunkDato	= new Chunk("\n"+unidadPeso,this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    tablaItemItem.addCell(cel1);
				    
				    
				    
				    
				    if (ManifiestoBlDoc.getTotalVolumen() != null){
				    	totalVolumen			= 	ManifiestoBlDoc.getTotalVolumen();
				    }
				    if (ManifiestoBlDoc.getUnidadVolumen() != null){
				    	unidadVolumen			= ManifiestoBlDoc.getUnidadVolumen();
				    }

				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk(totalVolumen,this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    chunkDato	= new Chunk("\n"+unidadVolumen,this.normalFont());
				    parrafo2.add(chunkDato);
				    
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    tablaItemItem.addCell(cel1);
				    
				    
				    
				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk("",this.normalFont());
				    parrafo2.add(chunkDato);
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    tablaItemItem.addCell(cel1);
				    
				    
				    parrafo2	= new Paragraph();
				    chunkDato	= new Chunk("Observaciones",this.boldFont());
				    parrafo2.add(chunkDato);

				    // The observations row spans all seven columns; each entry prints as "nombre -
				    // contenido" on its own line.
				    if (ManifiestoBlDoc.getObservaciones() != null){
				    	for (bl.schema.DocumentoType.ObservacionesType.ObservacionType itera : (List<bl.schema.DocumentoType.ObservacionesType.ObservacionType>) ManifiestoBlDoc.getObservaciones().getObservacion()){
				    		chunkDato	= new Chunk("\n"+itera.getNombre()+" - "+itera.getContenido(),this.normalFont());
				    		parrafo2.add(chunkDato);
				   		}
				    }
				    
				    cel1	= new PdfPCell(parrafo2);
				    cel1.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cel1.setColspan(7);
				    tablaItemItem.addCell(cel1);
				    
				    
				    
				    cel1		= new PdfPCell( tablaItemItem );
				    cel1		= new PdfPCell( cel1 );
					
					// Spanning seven columns, the nested item table fills the rest of tablaItem's
					// second row next to the participations cell.
					cel1.setColspan(7);
					tablaItem.addCell(cel1);
					
					parrafo2	= new Paragraph();
				    chunkDato	= new Chunk(" ",this.boldFont());
				    parrafo2.add(chunkDato);
				    
				    cel1		= new PdfPCell(parrafo2);
				    // A spacer spanning all eight columns closes the BL's item table.
				    cel1.setColspan(8);
				    tablaItem.addCell(cel1);

			    
			    // The item table is added as a borderless row of the outer table; the loop then
			    // moves on to the next BL record.
			    cel1		= new PdfPCell( tablaItem );
			    cel1.setBorder( 0 );
			    table.addCell(cel1);
			    
				
			}
			
		}else{
			
		    // Without BLs, two spacers and a large bold warning replace the whole BL section.
		    cel1		= new PdfPCell( new Paragraph("") );
		    cel1.setBorder( 0 );
		    table.addCell( cel1 );
			
		    cel1		= new PdfPCell( new Paragraph("") );
		    cel1.setBorder( 0 );
		    table.addCell( cel1 );
		    
			parrafo2	= new Paragraph();
		    chunkDato	= new Chunk("El MFTO no posee BL's",this.alertFont());
		    parrafo2.add(chunkDato);
		    cel1	= new PdfPCell(parrafo2);
		    cel1.setBorder(0);
		    table.addCell(cel1);
		    
	
		}
		
		

		return table;
	}

	/**
	 * Every font helper loads a TrueType file by relative path under src/fonts with CP1252
	 * encoding and without embedding, creating a new BaseFont on each call. Load errors are
	 * printed rather than thrown, and the Font is still built with whatever base is left. This one
	 * gives Verdana 8 for the institution caption.
	 */
	private Font verdanaFont(){
		BaseFont base	= null;
		try {
			base = BaseFont.createFont("src/fonts/verdana.TTF",BaseFont.CP1252, false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Font(base, 8);
	    
	}
	
	/**
	 * Arial 20 bold, used only for the document title.
	 */
	private Font titleFont(){
		BaseFont base	= null;
		try {
			base = BaseFont.createFont("src/fonts/ARIAL.TTF",BaseFont.CP1252, false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Font(base, 20, Font.BOLD);
	    
	}
	/**
	 * Arial 8 bold, used for captions and header labels.
	 */
	private Font boldFont(){
		BaseFont base	= null;
		try {
			base = BaseFont.createFont("src/fonts/ARIAL.TTF",BaseFont.CP1252, false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Font(base, 8, Font.BOLD);
	    
	}
	
	/**
	 * Arial 8 regular, used for every data value.
	 */
	private Font normalFont(){
		BaseFont base	= null;
		try {
			base = BaseFont.createFont("src/fonts/ARIAL.TTF",BaseFont.CP1252, false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Font(base, 8);
	    
	}
	
	/**
	 * Arial 10 italic, used for the agent name, manifest type and print time.
	 */
	private Font subtitleFont(){
		BaseFont base	= null;
		try {
			base = BaseFont.createFont("src/fonts/ARIAL.TTF",BaseFont.CP1252, false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Font(base, 10, Font.ITALIC);
	    
	}
	/**
	 * Arial 15 bold, used only for the no-BL warning.
	 */
	private Font alertFont(){
		BaseFont base	= null;
		try { 
			base = BaseFont.createFont("src/fonts/ARIAL.TTF",BaseFont.CP1252, false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new Font(base, 15, Font.BOLD);
	    
	}
	
	/**
	 * Parses one BL area into a bl.schema document. Each optional container (OpTransporte, Fechas,
	 * Locaciones, Participaciones, Transbordos, Items, Referencias, Observaciones) is set on the
	 * document only when the area contains it, and its entries keep attributes only when present
	 * and non-empty, trimmed. Any exception during parsing yields null, which buildDocumentTable
	 * treats as a record to skip.
	 */
	private bl.schema.DocumentoType parseBlManifest(String area) {
		
		bl.schema.DocumentoType DocBlMfto		= null;
		Properties propaux						= null;
		
		try {
			
			bl.schema.ObjectFactory objectFactory	= new bl.schema.ObjectFactory();
			
			bl.schema.DocumentoType doc				= objectFactory.createDocumento();
			
			documentWrapper xml						= new documentWrapper(area);
			
		    	// Top-level BL attributes are copied without the empty-value filter; whatever
		    	// getAttribute returns for an absent attribute is stored as is.
		    	doc.setNumeroReferencia(xml.getAttribute("numero-referencia"));
		    	
		    	doc.setUnidadPeso(xml.getAttribute("unidad-peso"));

		    	doc.setService(xml.getAttribute("service"));
		    	
		    	doc.setTotalPeso(xml.getAttribute("total-peso"));
		    	
		    	doc.setTipoAccion(xml.getAttribute("tipo-accion"));
		    	
		    	doc.setTotalBultos(xml.getAttribute("total-bultos"));
		    	
		    	doc.setCondTransporte(xml.getAttribute("cond-transporte"));
		    	
		    	doc.setTotalItem(xml.getAttribute("total-item"));
		    	
		    	doc.setTipoServicio(xml.getAttribute("tipo-servicio"));
		    	doc.setTotalVolumen(xml.getAttribute("total-volumen"));
		    	doc.setUnidadVolumen(xml.getAttribute("unidad-volumen"));
		    	
				/*
				 * elemento Operador Transporte
				 */
				if (xml.existContainer("OpTransporte")){
					// OpTransporte objects are created fresh for each BL, so nothing carries over
					// between records.
					bl.schema.DocumentoType.OpTransporteType opTransporteMfto			= objectFactory.createDocumentoTypeOpTransporteType();
					bl.schema.DocumentoType.OpTransporteType.OptransporteType opMfto	= objectFactory.createDocumentoTypeOpTransporteTypeOptransporteType();
					
					AttrContainer cont				= xml.getContainer("OpTransporte");
					Enumeration itera				= cont.getItems();
					
					// Only the first OpTransporte item is read; further items are ignored, and
					// only nombre-nave and sentido-operacion are kept from it.
					ContainerItem iteraContItem		= (ContainerItem) itera.nextElement();
					propaux							= iteraContItem.getAttributes();
					
					
				   	//atributo nombre de nave
				   	if (propaux.containsKey("nombre-nave") && !propaux.get("nombre-nave").equals(""))
				   		opMfto.setNombreNave(String.valueOf(propaux.get("nombre-nave")).trim());
				   		
					if (propaux.containsKey("sentido-operacion") && !propaux.get("sentido-operacion").equals(""))
						opMfto.setSentidoOperacion(String.valueOf(propaux.get("sentido-operacion")).trim());
					
					
					opTransporteMfto.setOptransporte(opMfto);
					
					doc.setOpTransporte(opTransporteMfto);
				}
				
				
				
				/*
				 * Elemento Fechas
				 */
				if (xml.existContainer("Fechas")){
					
					
					bl.schema.DocumentoType.FechasType fechaMfto	= objectFactory.createDocumentoTypeFechasType();
					AttrContainer cont								= xml.getContainer("Fechas");
					Enumeration itera								= cont.getItems();
					
					
					// Each Fechas entry becomes one FechaType in source order, so when names
					// repeat the renderer ends up with the last one.
					while(itera.hasMoreElements()){
						ContainerItem subItera					= (ContainerItem) itera.nextElement();
						propaux									= subItera.getAttributes();
						
						bl.schema.DocumentoType.FechasType.FechaType	fecha	= objectFactory.createDocumentoTypeFechasTypeFechaType();
					   	
				    	//atributo nombre
					   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
					   		fecha.setNombre(String.valueOf(propaux.get("nombre")).trim());
					   	
				    	//atributo valor
					   	if (propaux.containsKey("valor") && !propaux.get("valor").equals(""))
					   		fecha.setValor(String.valueOf(propaux.get("valor")).trim());
					   	
						fechaMfto.getFecha().add(fecha);						
					}
				
					doc.setFechas(fechaMfto);
				}
				
				
				
				
				
				/*
				 * Elemento Locaciones
				 */
				if (xml.existContainer("Locaciones")){
					
					bl.schema.DocumentoType.LocacionesType locacionesMfto	= objectFactory.createDocumentoTypeLocacionesType();
					AttrContainer cont										= xml.getContainer("Locaciones");
					Enumeration itera										= cont.getItems();
					
					
					// Locations keep nombre, código and descripción; the summary picks the PE, PD,
					// LD, LEM and LRM entries from them.
					while(itera.hasMoreElements()){
						ContainerItem subItera							= (ContainerItem) itera.nextElement();
						propaux											= subItera.getAttributes();
						
						bl.schema.DocumentoType.LocacionesType.LocacionType	locaciones	= objectFactory.createDocumentoTypeLocacionesTypeLocacionType();
					   	
				    	//atributo nombre
					   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
					   		locaciones.setNombre(String.valueOf(propaux.get("nombre")).trim());
					   	
				    	//atributo codigo
					   	if (propaux.containsKey("codigo") && !propaux.get("codigo").equals(""))
					   		locaciones.setCodigo(String.valueOf(propaux.get("codigo")).trim());
					   	
				    	//atributo descripcion
					   	if (propaux.containsKey("descripcion") && !propaux.get("descripcion").equals(""))
					   		locaciones.setDescripcion(String.valueOf(propaux.get("descripcion")).trim());
					   	
						
					   	locacionesMfto.getLocacion().add(locaciones);
					}
				
					doc.setLocaciones(locacionesMfto);
					
				}
				
				
				
				
				
				/*
				 * Elemento Participaciones
				 */
				if (xml.existContainer("Participaciones")){
					
					bl.schema.DocumentoType.ParticipacionesType participacionesMfto	= objectFactory.createDocumentoTypeParticipacionesType();
					AttrContainer cont										= xml.getContainer("Participaciones");
					Enumeration itera										= cont.getItems();
					
					
					// Participations are kept in source order; the renderer picks EMB, REP, CONS,
					// NOTI and ALM from them by nombre.
					while(itera.hasMoreElements()){
						ContainerItem subItera							= (ContainerItem) itera.nextElement();
						propaux											= subItera.getAttributes();
						
						bl.schema.DocumentoType.ParticipacionesType.ParticipacionType	participa	= objectFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					   	
				    	//atributo codigo pais
					   	if (propaux.containsKey("codigo-pais") && !propaux.get("codigo-pais").equals(""))
					   		participa.setCodigoPais(String.valueOf(propaux.get("codigo-pais")).trim());
					   	
				    	//atributo nacion id
					   	if (propaux.containsKey("nacion-id") && !propaux.get("nacion-id").equals(""))
					   		participa.setNacionId(String.valueOf(propaux.get("nacion-id")).trim());
					   	
				    	//atributo nombre
					   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
					   		participa.setNombre(String.valueOf(propaux.get("nombre")).trim());

				    	//atributo nombres
					   	if (propaux.containsKey("nombres") && !propaux.get("nombres").equals(""))
					   		participa.setNombres(String.valueOf(propaux.get("nombres")).trim());

				    	//atributo tipo-id
					   	if (propaux.containsKey("tipo-id") && !propaux.get("tipo-id").equals(""))
					   		participa.setTipoId(String.valueOf(propaux.get("tipo-id")).trim());

				    	//atributo valor-id
					   	if (propaux.containsKey("valor-id") && !propaux.get("valor-id").equals(""))
					   		participa.setValorId(String.valueOf(propaux.get("valor-id")).trim());
					   	
						participacionesMfto.getParticipacion().add(participa);
					}
				
					doc.setParticipaciones(participacionesMfto);
				}
				
				
				
				
				
				
				/*
				 * elemento Transbordos
				 */
				if (xml.existContainer("Transbordos")){
					
					bl.schema.DocumentoType.TransbordosType transboMfto	= objectFactory.createDocumentoTypeTransbordosType();
					AttrContainer cont										= xml.getContainer("Transbordos");
					Enumeration itera										= cont.getItems();
					
					
					while(itera.hasMoreElements()){
						ContainerItem subItera							= (ContainerItem) itera.nextElement();
						propaux											= subItera.getAttributes();
						
						// Each transbordo keeps place code, place description and arrival date
						// when those are non-empty.
						bl.schema.DocumentoType.TransbordosType.TransbordoType	transbo	= objectFactory.createDocumentoTypeTransbordosTypeTransbordoType();
					   	
				    	//atributo codigo de lugar
					   	if (propaux.containsKey("cod-lugar") && !propaux.get("cod-lugar").equals(""))
					   		transbo.setCodLugar(String.valueOf(propaux.get("cod-lugar")).trim());
					   	
				    	//atributo descripcion lugar
					   	if (propaux.containsKey("descripcion-lugar") && !propaux.get("descripcion-lugar").equals(""))
					   		transbo.setDescripcionLugar(String.valueOf(propaux.get("descripcion-lugar")).trim());
					   	
				    	//atributo fecha arribo
					   	if (propaux.containsKey("fecha-arribo") && !propaux.get("fecha-arribo").equals(""))
					   		transbo.setFechaArribo(String.valueOf(propaux.get("fecha-arribo")).trim());
					   	
						transboMfto.getTransbordo().add(transbo);
					}
				
					doc.setTransbordos(transboMfto);
				}
				
				
				
				
				
				
				/*
				 * elemento Items
				 */
					if (xml.existContainer("Items")){
						
						bl.schema.DocumentoType.ItemsType itemsMfto	= objectFactory.createDocumentoTypeItemsType();
						AttrContainer cont										= xml.getContainer("Items");
						Enumeration itera										= cont.getItems();
						
						String capital											= "";
						
						// Per item, scalar attributes are copied when non-empty, and nested
						// containers (Contenedores, Equipos, ItemsIMO, Vehiculos) are handed to
						// helpers that return null when their list is empty or fails to parse,
						// leaving that field null.
						while(itera.hasMoreElements()){
							ContainerItem subItera							= (ContainerItem) itera.nextElement();
							propaux											= subItera.getAttributes();
							
							bl.schema.DocumentoType.ItemsType.ItemType	itemsMft									= objectFactory.createDocumentoTypeItemsTypeItemType();
						   	
					    	//atributo cantidad
						   	if (propaux.containsKey("cantidad") && !propaux.get("cantidad").equals("")){
						   		itemsMft.setCantidad(String.valueOf(propaux.get("cantidad")).trim());
						   	}
						   	
					    	//atributo carga cnt
						   	if (propaux.containsKey("carga-cnt") && !propaux.get("carga-cnt").equals(""))
						   		itemsMft.setCargaCnt(String.valueOf(propaux.get("carga-cnt")).trim());
						   	
					    	//atributo carga peligrosa
						   	if (propaux.containsKey("carga-peligrosa") && !propaux.get("carga-peligrosa").equals(""))
						   		itemsMft.setCargaPeligrosa(String.valueOf(propaux.get("carga-peligrosa")).trim());
						   	
					    	//elemento contenedores
						    if (subItera.existContainer("Contenedores"))
						    	itemsMft.setContenedores(this.parseContenedores(subItera));
						    
					    	//atributo descripcion
						   	if (propaux.containsKey("descripcion") && !propaux.get("descripcion").equals(""))
						   		itemsMft.setDescripcion(String.valueOf(propaux.get("descripcion")).trim());
						   	
					    	//elemento equipos
						    if (subItera.existContainer("Equipos"))
						    	itemsMft.setEquipos(this.parseEquipos(subItera));
						    
					    	//elemento ItemsIMO
						    if (subItera.existContainer("ItemsIMO"))
						    itemsMft.setItemsIMO(this.parseItemsIMO(subItera));
						    
					    	//atributo marcas
						   	if (propaux.containsKey("marcas") && !propaux.get("marcas").equals(""))
						   		itemsMft.setMarcas(String.valueOf(propaux.get("marcas")).trim());
						   	
					    	//atributo numero item
						   	if (propaux.containsKey("numero-item") && !propaux.get("numero-item").equals(""))
						   		itemsMft.setNumeroItem(String.valueOf(propaux.get("numero-item")).trim());
						   	
					    	//atributo observaciones
						   	if (propaux.containsKey("observaciones") && !propaux.get("observaciones").equals(""))
						   		itemsMft.setObservaciones(String.valueOf(propaux.get("observaciones")).trim());
						   	
					    	//atributo peso bruto
						   	if (propaux.containsKey("peso-bruto") && !propaux.get("peso-bruto").equals("")){
						   		itemsMft.setPesoBruto(String.valueOf(propaux.get("peso-bruto")).trim());
						   	}
						   	
					    	//atributo tipo bulto
						   	if (propaux.containsKey("tipo-bulto") && !propaux.get("tipo-bulto").equals("")){
						   		// tipo-bulto is stored already formatted: a code BX becomes "[BX]
						   		// " followed by the text found for it in tipo-bulto.properties.
						   		// capital is shared across items and only overwritten when the
						   		// attribute is present.
						   		capital = String.valueOf(propaux.get("tipo-bulto")).trim();
						   		itemsMft.setTipoBulto("["+capital+"]" + " "+SmsFileUtils.lookupKeyByValue(capital, "tipo-bulto.properties", "#"));
						   	}
						   	
						   	
					    	//atributo unidad peso
						   	if (propaux.containsKey("unidad-peso") && !propaux.get("unidad-peso").equals(""))
						   		itemsMft.setUnidadPeso(String.valueOf(propaux.get("unidad-peso")).trim());
						   	
					    	//atributo unidad de volumen
						   	if (propaux.containsKey("unidad-volumen") && !propaux.get("unidad-volumen").equals(""))
						   		itemsMft.setUnidadVolumen(String.valueOf(propaux.get("unidad-volumen")).trim());
						   	
					    	//elemento vehiculo
						    if (subItera.existContainer("Vehiculos"))
						    	itemsMft.setVehiculos(this.parseVehiculos(subItera));
						    
					    	//atributo volumen
						   	if (propaux.containsKey("volumen") && !propaux.get("volumen").equals(""))
						   		itemsMft.setVolumen(String.valueOf(propaux.get("volumen")).trim());
						   	
							itemsMfto.getItem().add(itemsMft);
							   	
						}
										
							doc.setItems(itemsMfto);
				}				
				
				
				
				
				/*
				 * elemento Referencias
				 */
				if (xml.existContainer("Referencias")){
					
					bl.schema.DocumentoType.ReferenciasType referenciasMfto	= objectFactory.createDocumentoTypeReferenciasType	();
					bl.schema.DocumentoType.ReferenciasType.ReferenciaType		referaux								= objectFactory.createDocumentoTypeReferenciasTypeReferenciaType();
					AttrContainer cont										= xml.getContainer("Referencias");
					Enumeration itera										= cont.getItems();
					
					
					// Each reference keeps up to eight attributes: type, number, date, issuer id
					// value, issuer id type, issuer nation, issuer and document type.
					while(itera.hasMoreElements()){
						ContainerItem subItera							= (ContainerItem) itera.nextElement();
						propaux											= subItera.getAttributes();
						
						bl.schema.DocumentoType.ReferenciasType.ReferenciaType	refer	= objectFactory.createDocumentoTypeReferenciasTypeReferenciaType();
					   	
						//tipo referencia
						if (propaux.containsKey("tipo-referencia") && !propaux.get("tipo-referencia").equals("")){
							refer.setTipoReferencia(String.valueOf(propaux.get("tipo-referencia")).trim());
						}

						//numero referencia
						if (propaux.containsKey("numero") && !propaux.get("numero").equals("")){
							refer.setNumero(String.valueOf(propaux.get("numero")).trim());
						}
						
						//fecha referencia
						if (propaux.containsKey("fecha") && !propaux.get("fecha").equals("")){
							refer.setFecha(String.valueOf(propaux.get("fecha")).trim());
						}
						
						//valor-id-emisor referencia
						if (propaux.containsKey("valor-id-emisor") && !propaux.get("valor-id-emisor").equals("")){
							refer.setValorIdEmisor(String.valueOf(propaux.get("valor-id-emisor")).trim());
						}
						

						//tipo-id-emisor referencia
						if (propaux.containsKey("tipo-id-emisor") && !propaux.get("tipo-id-emisor").equals("")){
							refer.setTipoIdEmisor(String.valueOf(propaux.get("tipo-id-emisor")).trim());
						}

						//nac-id-emisor referencia
						if (propaux.containsKey("nac-id-emisor") && !propaux.get("nac-id-emisor").equals("")){
							refer.setNacIdEmisor(String.valueOf(propaux.get("nac-id-emisor")).trim());
						}

						//emisor referencia
						if (propaux.containsKey("emisor") && !propaux.get("emisor").equals("")){
							refer.setEmisor(String.valueOf(propaux.get("emisor")).trim());
						}
						
						//tipo documento
						if (propaux.containsKey("tipo-documento") && !propaux.get("tipo-documento").equals("")){
							refer.setTipoDocumento(String.valueOf(propaux.get("tipo-documento")).trim());
						}
					   	
						referenciasMfto.getReferencia().add(refer);
						
					   	
					}
				
					doc.setReferencias(referenciasMfto);
				}
					
				
				
				/*
				 * Elemento Observaciones
				 */
				if (xml.existContainer("Observaciones")){
					
					bl.schema.DocumentoType.ObservacionesType observacionesMfto	= objectFactory.createDocumentoTypeObservacionesType();
					AttrContainer cont										= xml.getContainer("Observaciones");
					Enumeration itera										= cont.getItems();
					
					
					// Observations are kept in source order; the BL item table prints them as
					// "nombre - contenido" in its last row.
					while(itera.hasMoreElements()){
						ContainerItem subItera							= (ContainerItem) itera.nextElement();
						propaux											= subItera.getAttributes();
						
						bl.schema.DocumentoType.ObservacionesType.ObservacionType obs	= objectFactory.createDocumentoTypeObservacionesTypeObservacionType();
					   	
				    	//atributo nombre
					   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
					   		obs.setNombre(String.valueOf(propaux.get("nombre")).trim());

				    	//atributo contenido
					   	if (propaux.containsKey("contenido") && !propaux.get("contenido").equals(""))
					   		obs.setContenido(String.valueOf(propaux.get("contenido")).trim());
					   	
					   	observacionesMfto.getObservacion().add(obs);
				
					}
				
					doc.setObservaciones(observacionesMfto);
				}
				
				
				
				
				// doc is handed out only after every container is parsed, so a failure part-way
				// leaves the result null rather than half filled.
				DocBlMfto = doc;
			
		} catch (Exception e){
			DocBlMfto = null;
			e.printStackTrace();
		}
		
		
		return DocBlMfto;
		
	}
	
	
	/**
	 * Parses the manifest area into an mfto.schema Documento in the same way as parseBlManifest,
	 * with its own attribute set: OpTransporte also keeps bandera, registro, servicio, viaje and a
	 * nested Itinerario list. Exceptions are caught, printed and turned into null, which makes
	 * generatePdf return null.
	 */
	private Documento parseManifiesto(String area) throws Exception{

		Documento DocBlMfto		= null;
		Properties propaux						= null;
		
		try {
			
			mfto.schema.ObjectFactory objectFactory	= new mfto.schema.ObjectFactory();
			
			Documento doc 							= objectFactory.createDocumento();
			
			documentWrapper xml						= new documentWrapper(area);
			
		    // Top-level attributes are copied as getAttribute returns them, without the
		    // empty-value filter used for container entries; tipo-manifiesto later drives the
		    // Ingreso/Salida label.
		    doc.setCondCarga(xml.getAttribute("cond-carga"));
		    doc.setNumeroReferencia(xml.getAttribute("numero-referencia"));
		    doc.setSitioAtraque(xml.getAttribute("sitio-atraque"));
		    doc.setTipoAccion(xml.getAttribute("tipo-accion"));
		    doc.setTipoManifiesto(xml.getAttribute("tipo-manifiesto"));
		    
		    
		    
//			Operador de Transporte
		    
			if (xml.existContainer("OpTransporte")){

				DocumentoType.OpTransporteType option					= objectFactory.createDocumentoTypeOpTransporteType() ;
				DocumentoType.OpTransporteType.OptransporteType opType	= objectFactory.createDocumentoTypeOpTransporteTypeOptransporteType();
				DocumentoType.OpTransporteType.OptransporteType.ItinerarioType itinerType	= objectFactory.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType();
				
				AttrContainer cont						= xml.getContainer("OpTransporte");
				Enumeration itera						= cont.getItems();
				
				// Only the first OpTransporte item is read, and it is the one the header's nave,
				// viaje, servicio and bandera come from.
				ContainerItem iteraContItem				= (ContainerItem) itera.nextElement();

				propaux									= iteraContItem.getAttributes();
				
				//atributo bandera de nave
				if (propaux.containsKey("bandera-nave") && !propaux.get("bandera-nave").equals(""))
					opType.setBanderaNave(String.valueOf(propaux.get("bandera-nave")).trim());
	   	
				//atributo nombre de nave
				if (propaux.containsKey("nombre-nave") && !propaux.get("nombre-nave").equals(""))
					opType.setNombreNave(String.valueOf(propaux.get("nombre-nave")).trim());

		        //atributo registro del nave
				if (propaux.containsKey("registro-nave") && !propaux.get("registro-nave").equals(""))
					opType.setRegistroNave(String.valueOf(propaux.get("registro-nave")).trim());

			    //atributo servicio
				if (propaux.containsKey("servicio") && !propaux.get("servicio").equals(""))
					opType.setServicio(String.valueOf(propaux.get("servicio")).trim());
				
				 //atributo viaje
				if (propaux.containsKey("viaje") && !propaux.get("viaje").equals(""))
					opType.setViaje(String.valueOf(propaux.get("viaje")).trim());
				
				// Itinerario is optional inside OpTransporte; a null container skips it and leaves
				// the itinerary unset.
				AttrContainer container = iteraContItem.getContainer("Itinerario");
				
				if (container != null) {
				    Enumeration items = container.getItems();
				    
				    // Each itinerary stop keeps descripción, lugar, arrival date and end date when
				    // non-empty.
				    while(items.hasMoreElements()) {
				    	
				        Properties attributes = ((ContainerItem) items.nextElement()).getAttributes();

				        DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType itinerario = objectFactory.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType();

				        if (attributes.containsKey("descripcion") && !attributes.get("descripcion").equals("")) 

				        	itinerario.setDescripcion(String.valueOf(attributes.get("descripcion")).trim());
					
				        if (attributes.containsKey("fecha-arribo") && !attributes.get("fecha-arribo").equals("")) 

				        	itinerario.setFechaArribo(String.valueOf(attributes.get("fecha-arribo")).trim());

				        if (attributes.containsKey("fecha-termino") && !attributes.get("fecha-termino").equals(""))
				        
				        	itinerario.setFechaTermino(String.valueOf(attributes.get("fecha-termino")).trim());

				        if (attributes.containsKey("lugar") && !attributes.get("lugar").equals("")) 
				        
				        	itinerario.setLugar(String.valueOf(attributes.get("lugar")).trim());

				        itinerType.getItinerary().add(itinerario);
				    }
				    
				    opType.setItinerario(itinerType);
				}
				option.setOptransporte(opType);
				   
				doc.setOpTransporte(option);
			}
			
			
//			Fechas
			
			
			if (xml.existContainer("Fechas")){
				
				DocumentoType.FechasType fechasMfto	= objectFactory.createDocumentoTypeFechasType();
		
				AttrContainer cont								= xml.getContainer("Fechas");
				Enumeration itera								= cont.getItems();
				
				// Fechas entries keep source order; the header picks FZARPE, FARRIBO and FECACEPTA
				// from this list.
				while(itera.hasMoreElements()){
					ContainerItem subItera					= (ContainerItem) itera.nextElement();
						
					Properties attributes					= subItera.getAttributes();
						
					DocumentoType.FechasType.FechaType fecha	= objectFactory.createDocumentoTypeFechasTypeFechaType();
				   	
			    	//atributo valor
				   	if (attributes.containsKey("valor") && !attributes.get("valor").equals(""))
				   		fecha.setValor(String.valueOf(attributes.get("valor")).trim());
				   	

			    	//atributo nombre
				   	if (attributes.containsKey("nombre") && !attributes.get("nombre").equals(""))
				   		fecha.setNombre(String.valueOf(attributes.get("nombre")).trim());

				   	
				   	fechasMfto.getFecha().add(fecha);
				}
				
				doc.setFechas(fechasMfto);
			
			}
			
//			Locaciones
			
			if (xml.existContainer("Locaciones")){
				
				DocumentoType.LocacionesType locaciones	= objectFactory.createDocumentoTypeLocacionesType();
				AttrContainer cont										= xml.getContainer("Locaciones");
				Enumeration itera										= cont.getItems();
				
				// Manifest locations supply the PE and PD ports shown in the header grid.
				while(itera.hasMoreElements()){
					ContainerItem subItera							= (ContainerItem) itera.nextElement();
					propaux											= subItera.getAttributes();
					
					DocumentoType.LocacionesType.LocacionType	   locacion	= objectFactory.createDocumentoTypeLocacionesTypeLocacionType();
				   	
			    	//atributo nombre
				   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
				   		locacion.setNombre(String.valueOf(propaux.get("nombre")).trim());
				   	

			    	//atributo codigo
				   	if (propaux.containsKey("codigo") && !propaux.get("codigo").equals(""))
				   		locacion.setCodigo(String.valueOf(propaux.get("codigo")).trim());
				   	
			    	//atributo descripcion
				   	if (propaux.containsKey("descripcion") && !propaux.get("descripcion").equals(""))
				   		locacion.setDescripcion(String.valueOf(propaux.get("descripcion")).trim());
				   	
				   	locaciones.getLocacion().add(locacion);
				}
				
				doc.setLocaciones(locaciones);
				
			}
			
			
			
			
			
			// Participaciones supply the AGN entry used as the agent name; manifest participations
			// also keep direccion, which the BL parser does not read.
			if (xml.existContainer("Participaciones")){
			    
			    DocumentoType.ParticipacionesType participaMfto = objectFactory.createDocumentoTypeParticipacionesType();	    
				    
				AttrContainer cont										= xml.getContainer("Participaciones");
				Enumeration itera										= cont.getItems();
				
				while(itera.hasMoreElements()){
			    	
					ContainerItem subItera							= (ContainerItem) itera.nextElement();
					propaux											= subItera.getAttributes();
				    
				    
				    DocumentoType.ParticipacionesType.ParticipacionType participac	= objectFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
				   	
			    	//atributo codigo-pais
				   	if (propaux.containsKey("codigo-pais") && !propaux.get("codigo-pais").equals(""))
				   		participac.setCodigoPais(String.valueOf(propaux.get("codigo-pais")).trim());
				   	
			    	//atributo direccion
				   	if (propaux.containsKey("direccion") && !propaux.get("direccion").equals(""))
				   		participac.setDireccion(String.valueOf(propaux.get("direccion")).trim());
				   	
			    	//atributo nacion-id
				   	if (propaux.containsKey("nacion-id") && !propaux.get("nacion-id").equals(""))
				   		participac.setNacionId(String.valueOf(propaux.get("nacion-id")).trim());
				   	
			    	//atributo nombre
				   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
				   		participac.setNombre(String.valueOf(propaux.get("nombre")).trim());
				   	

			    	//atributo nombres
				   	if (propaux.containsKey("nombres") && !propaux.get("nombres").equals(""))
				   		participac.setNombres(String.valueOf(propaux.get("nombres")).trim());

			    	//atributo tipo-id
				   	if (propaux.containsKey("tipo-id") && !propaux.get("tipo-id").equals(""))
				   		participac.setTipoId(String.valueOf(propaux.get("tipo-id")).trim());

			    	//atributo valor-id
				   	if (propaux.containsKey("valor-id") && !propaux.get("valor-id").equals(""))
				   		participac.setValorId(String.valueOf(propaux.get("valor-id")).trim());
				   	
				   	participaMfto.getParticipacion().add(participac);
				}
				doc.setParticipaciones(participaMfto);					    
			    
			}
			
			
			
			if (xml.existContainer("Referencias")){
				
				DocumentoType.ReferenciasType referenciasMfto	= objectFactory.createDocumentoTypeReferenciasType();
				DocumentoType.ReferenciasType.ReferenciaType	  referaux	= objectFactory.createDocumentoTypeReferenciasTypeReferenciaType();
				AttrContainer cont										= xml.getContainer("Referencias");
				Enumeration itera										= cont.getItems();
				
				// Manifest references are parsed with the same attribute set as BL references.
				while(itera.hasMoreElements()){
					ContainerItem subItera							= (ContainerItem) itera.nextElement();
					propaux											= subItera.getAttributes();
					
					DocumentoType.ReferenciasType.ReferenciaType refer	= objectFactory.createDocumentoTypeReferenciasTypeReferenciaType();
				   	
					//tipo referencia
					if (propaux.containsKey("tipo-referencia") && !propaux.get("tipo-referencia").equals(""))
						refer.setTipoReferencia(String.valueOf(propaux.get("tipo-referencia")).trim());
					
					//numero referencia
					if (propaux.containsKey("numero") && !propaux.get("numero").equals(""))
						refer.setNumero(String.valueOf(propaux.get("numero")).trim());
					
					//fecha referencia
					if (propaux.containsKey("fecha") && !propaux.get("fecha").equals(""))
						refer.setFecha(String.valueOf(propaux.get("fecha")).trim());
					
					//valor-id-emisor referencia
					if (propaux.containsKey("valor-id-emisor") && !propaux.get("valor-id-emisor").equals(""))
						refer.setValorIdEmisor(String.valueOf(propaux.get("valor-id-emisor")).trim());
					

					//tipo-id-emisor referencia
					if (propaux.containsKey("tipo-id-emisor") && !propaux.get("tipo-id-emisor").equals(""))
						refer.setTipoIdEmisor(String.valueOf(propaux.get("tipo-id-emisor")).trim());
					

					//nac-id-emisor referencia
					if (propaux.containsKey("nac-id-emisor") && !propaux.get("nac-id-emisor").equals(""))
						refer.setNacIdEmisor(String.valueOf(propaux.get("nac-id-emisor")).trim());
					
					//emisor referencia
					if (propaux.containsKey("emisor") && !propaux.get("emisor").equals(""))
						refer.setEmisor(String.valueOf(propaux.get("emisor")).trim());

					
					//tipo documento
					if (propaux.containsKey("tipo-documento") && !propaux.get("tipo-documento").equals(""))
						refer.setTipoDocumento(String.valueOf(propaux.get("tipo-documento")).trim());
					

					referenciasMfto.getReferencia().add(refer);
				
				   	
				}
			
				doc.setReferencias(referenciasMfto);
			}
			
			
			
			
			
			
			
			
			if (xml.existContainer("Observaciones")){
				
				DocumentoType.ObservacionesType observacionesMfto	= objectFactory.createDocumentoTypeObservacionesType();
				AttrContainer cont										= xml.getContainer("Observaciones");
				Enumeration itera										= cont.getItems();
				
				while(itera.hasMoreElements()){
					ContainerItem subItera							= (ContainerItem) itera.nextElement();
					propaux											= subItera.getAttributes();
					
					DocumentoType.ObservacionesType.ObservacionType obser	= objectFactory.createDocumentoTypeObservacionesTypeObservacionType();
				   	
			    	//atributo nombre
				   	if (propaux.containsKey("nombre") && !propaux.get("nombre").equals(""))
				   		obser.setNombre(String.valueOf(propaux.get("nombre")).trim());


			    	//atributo contenido
				   	if (propaux.containsKey("contenido") && !propaux.get("contenido").equals(""))
				   		obser.setContenido(String.valueOf(propaux.get("contenido")).trim());
				   	
				   	observacionesMfto.getObservacion().add(obser);
				
				}
			
				doc.setObservaciones(observacionesMfto);
			}
				

				// The document is handed out only when every container parsed without an
				// exception.
				DocBlMfto = doc;

			
		} catch (Exception e){
			DocBlMfto = null;
			e.printStackTrace();
		}
		
		return DocBlMfto;
		
	}

	
	/**
	 * Builds the container list of one item from its Contenedores sub-container, recursing into
	 * CntIMO and Sellos for each container. Returns null when the list is empty or any step
	 * throws, so the renderer's null check decides whether the Contenedor caption appears.
	 */
	private bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType parseContenedores(ContainerItem item) {
		
		ObjectFactory objectFactory		= new ObjectFactory();
		
		try{
			
			bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType contenedoresMfto	= objectFactory.createDocumentoTypeItemsTypeItemTypeContenedoresType	();
			
			AttrContainer cont												= item.getContainer("Contenedores");
			Enumeration itera												= cont.getItems();
			
			while(itera.hasMoreElements()){
				
				ContainerItem subItera										= (ContainerItem) itera.nextElement();
				Properties attributes										= subItera.getAttributes();
				
				
				bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType cont2	= objectFactory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorType();
				
				// Nested lists are attached only when their sub-container exists, and their
				// parsers return null for empty lists as well.
				if (subItera.existContainer("CntIMO"))
					cont2.setCntIMO(parseCntIMO(subItera));
				
				// Attributes kept per container are cnt-so, dígito, nombre-operador, número, peso,
				// sigla, status, tipo-cnt and valor-id-op, each only when non-empty.
				if (attributes.containsKey("cnt-so") && !attributes.get("cnt-so").equals(""))
					cont2.setCntSo(String.valueOf(attributes.get("cnt-so")).trim());
				
				if (attributes.containsKey("digito") && !attributes.get("digito").equals(""))
					cont2.setDigito(String.valueOf(attributes.get("digito")).trim());
				
				if (attributes.containsKey("nombre-operador") && !attributes.get("nombre-operador").equals(""))
					cont2.setNombreOperador(String.valueOf(attributes.get("nombre-operador")).trim());
				
				if (attributes.containsKey("numero") && !attributes.get("numero").equals(""))
					cont2.setNumero(String.valueOf(attributes.get("numero")).trim());
				
				if (attributes.containsKey("peso") && !attributes.get("peso").equals(""))
					cont2.setPeso(String.valueOf(attributes.get("peso")).trim());
				
				if (subItera.existContainer("Sellos"))
					cont2.setSellos(parseSellos(subItera));
				
				if (attributes.containsKey("sigla") && !attributes.get("sigla").equals(""))
					cont2.setSigla(String.valueOf(attributes.get("sigla")).trim());
				

				if (attributes.containsKey("status") && !attributes.get("status").equals(""))
					cont2.setStatus(String.valueOf(attributes.get("status")).trim());
				

				if (attributes.containsKey("tipo-cnt") && !attributes.get("tipo-cnt").equals(""))
					cont2.setTipoCnt(String.valueOf(attributes.get("tipo-cnt")).trim());
				
				
				if (attributes.containsKey("valor-id-op") && !attributes.get("valor-id-op").equals(""))
					cont2.setValorIdOp(String.valueOf(attributes.get("valor-id-op")).trim());
				
				
				contenedoresMfto.getContenedor().add(cont2);
				
			}
			
			
			// Returning null instead of an empty object lets callers treat a plain null check as
			// nothing to show.
			if (contenedoresMfto.getContenedor().size() <= 0)
			return null;
			
			return contenedoresMfto;

			
		} catch (Exception e){
			
			e.printStackTrace();
			return null;
			
		}			
			
	}

	/**
	 * Collects the clase-imo and numero-imo pairs of one container; returns null when there are
	 * none or on any exception.
	 */
	private bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType parseCntIMO(
			ContainerItem item) {
		ObjectFactory objectFactory					= new ObjectFactory();
		
		try{
			
			bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType cntMfto	= objectFactory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOType();
			
			AttrContainer cont												= item.getContainer("CntIMO");
			Enumeration itera												= cont.getItems();
			
			while(itera.hasMoreElements()){

				ContainerItem subItera										= (ContainerItem) itera.nextElement();
				Properties attributes										= subItera.getAttributes();
				
				bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType.CntimoType cnt2	= objectFactory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOTypeCntimoType();
				
				if (attributes.containsKey("clase-imo") && !attributes.get("clase-imo").equals(""))
					cnt2.setClaseImo(String.valueOf(attributes.get("clase-imo")).trim());
				
				if (attributes.containsKey("numero-imo") && !attributes.get("numero-imo").equals(""))
					cnt2.setNumeroImo(String.valueOf(attributes.get("numero-imo")).trim());
				
				
				cntMfto.getCntimo().add(cnt2);
				
			}
			

			if (cntMfto.getCntimo().size() <= 0)
				return null;
			
				return cntMfto;

			
			
		} catch (Exception e){
			
			e.printStackTrace();
			return null;
			
		}	

	}

	/**
	 * Collects código, emisor and número per seal; an empty list or exception yields null, and the
	 * renderer then omits the SELLO line.
	 */
	private bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType parseSellos(
			ContainerItem item) {

		ObjectFactory objectFactory					= new ObjectFactory();
		
		try{
			bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType selloMfto	= objectFactory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosType();
			
			AttrContainer cont												= item.getContainer("Sellos");
			Enumeration itera												= cont.getItems();
			
			while(itera.hasMoreElements()){
				
				ContainerItem subItera										= (ContainerItem) itera.nextElement();
				Properties attributes										= subItera.getAttributes();

				bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType.SelloType sello2 = objectFactory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosTypeSelloType();
				
				if (attributes.containsKey("codigo") && !attributes.get("codigo").equals(""))
					sello2.setCodigo(String.valueOf(attributes.get("codigo")).trim());
				
				if (attributes.containsKey("emisor") && !attributes.get("emisor").equals(""))
					sello2.setEmisor(String.valueOf(attributes.get("emisor")).trim());
				
				if (attributes.containsKey("numero") && !attributes.get("numero").equals(""))
					sello2.setNumero(String.valueOf(attributes.get("numero")).trim());
				
				
				selloMfto.getSello().add(sello2);
				
			}
			

			if (selloMfto.getSello().size() <= 0)
			return null;
			
			return selloMfto;

			
			
		} catch (Exception e){
			
			e.printStackTrace();
			return null;
			
		}	

	}

	/**
	 * Same pattern for item-level IMO entries; a null result suppresses the CLASE block in the
	 * description cell.
	 */
	private bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType parseItemsIMO(ContainerItem item) {
		ObjectFactory objectFactory					= new ObjectFactory();
		
		try{
		bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType imoMfto	= objectFactory.createDocumentoTypeItemsTypeItemTypeItemsIMOType();
		
		AttrContainer cont												= item.getContainer("ItemsIMO");
		Enumeration itera												= cont.getItems();
		
		while(itera.hasMoreElements()){
			
			ContainerItem subItera										= (ContainerItem) itera.nextElement();
			Properties attributes										= subItera.getAttributes();
			
			bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType.ItemimoType iem	= objectFactory.createDocumentoTypeItemsTypeItemTypeItemsIMOTypeItemimoType();
			
			if (attributes.containsKey("clase-imo") && !attributes.get("clase-imo").equals(""))
				iem.setClaseImo(String.valueOf(attributes.get("clase-imo")).trim());
			
			if (attributes.containsKey("numero-imo") && !attributes.get("numero-imo").equals(""))
				iem.setNumeroImo(String.valueOf(attributes.get("numero-imo")).trim());
			
			imoMfto.getItemimo().add(iem);
			
		}
		

		if (imoMfto.getItemimo().size() <= 0)
		return null;
		
		return imoMfto;

		
		
	} catch (Exception e){
		
		e.printStackTrace();
		return null;
		
	}			
	}

	/**
	 * Copies chassis, id-cajon, marca, modelo and observación per vehicle; the renderer joins them
	 * with spaces on one line per vehicle.
	 */
	private bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType parseVehiculos(ContainerItem item) {
		ObjectFactory objectFactory					= new ObjectFactory();
		
		try{
		bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType vehiculos	= objectFactory.createDocumentoTypeItemsTypeItemTypeVehiculosType();
		
		AttrContainer cont												= item.getContainer("Vehiculos");
		Enumeration itera												= cont.getItems();
		
		while(itera.hasMoreElements()){
			
			ContainerItem subItera										= (ContainerItem) itera.nextElement();
			Properties attributes										= subItera.getAttributes();
			
			bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType.VehiculoType iem	= objectFactory.createDocumentoTypeItemsTypeItemTypeVehiculosTypeVehiculoType();
			
			if (attributes.containsKey("chassis") && !attributes.get("chassis").equals(""))
				iem.setChassis(String.valueOf(attributes.get("chassis")).trim());
			
			if (attributes.containsKey("id-cajon") && !attributes.get("id-cajon").equals(""))
				iem.setIdCajon(String.valueOf(attributes.get("id-cajon")).trim());
			
			if (attributes.containsKey("marca") && !attributes.get("marca").equals(""))
				iem.setMarca(String.valueOf(attributes.get("marca")).trim());

			if (attributes.containsKey("modelo") && !attributes.get("modelo").equals(""))
				iem.setModelo(String.valueOf(attributes.get("modelo")).trim());
			
			if (attributes.containsKey("observacion") && !attributes.get("observacion").equals(""))
				iem.setObservacion(String.valueOf(attributes.get("observacion")).trim());
			
			vehiculos.getVehiculo().add(iem);
			
		}
		

		if (vehiculos.getVehiculo().size() <= 0)
		return null;
		
		return vehiculos;

		
		
	} catch (Exception e){
		
		e.printStackTrace();
		return null;
		
	}			
		
	}

	/**
	 * Copies identificación, sigla and tipo-equipo per equipment entry; an empty list or exception
	 * yields null and the Equipos caption is then left out.
	 */
	private bl.schema.DocumentoType.ItemsType.ItemType.EquiposType parseEquipos(ContainerItem item) {
		ObjectFactory objectFactory					= new ObjectFactory();
		
		try{
			bl.schema.DocumentoType.ItemsType.ItemType.EquiposType equipos	= objectFactory.createDocumentoTypeItemsTypeItemTypeEquiposType();
			
			AttrContainer cont												= item.getContainer("Equipos");
			Enumeration itera												= cont.getItems();
			
			while(itera.hasMoreElements()){
				
				ContainerItem subItera										= (ContainerItem) itera.nextElement();
				Properties attributes										= subItera.getAttributes();
				
				bl.schema.DocumentoType.ItemsType.ItemType.EquiposType.EquipoType iem	= objectFactory.createDocumentoTypeItemsTypeItemTypeEquiposTypeEquipoType();
				
				if (attributes.containsKey("identificacion") && !attributes.get("identificacion").equals(""))
					iem.setIdentificacion(String.valueOf(attributes.get("identificacion")).trim());
				
				if (attributes.containsKey("sigla") && !attributes.get("sigla").equals(""))
					iem.setSigla(String.valueOf(attributes.get("sigla")).trim());
				
				if (attributes.containsKey("tipo-equipo") && !attributes.get("tipo-equipo").equals(""))
					iem.setTipoEquipo(String.valueOf(attributes.get("tipo-equipo")).trim());
				
				equipos.getEquipo().add(iem);
				
			}
			

			if (equipos.getEquipo().size() <= 0)
			return null;
			
			return equipos;

			
			
		} catch (Exception e){
			
			e.printStackTrace();
			return null;
			
		}			
			
	}
}

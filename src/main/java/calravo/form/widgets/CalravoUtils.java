/*
 * Static helpers for a desktop form application built on SWT. They read and write small
 * semicolon-separated property files under src/maritimo/util/properties relative to the working
 * directory, write message XML files, validate identifiers, dates and numbers, and sort or measure
 * SWT tables and shells. Every file path is built from getCurrentDirectory(), which also refreshes
 * the shared currentDirectory field on each call. Most methods catch their own exceptions, print
 * the stack trace and return a fallback value such as null, an empty array, "NO DATA", false or
 * true, so callers must check what each one returns on failure.
 */
package calravo.form.widgets;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import galrivel.emisor.schema.Documento;
import galrivel.emisor.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class CalravoUtils {

	/**
	 * Cached canonical working directory, overwritten on every getCurrentDirectory() call and kept
	 * unchanged when resolution fails.
	 */
	private static String currentDirectory;
	/**
	 * Upper bound for uniqueFileName: candidate suffixes run from (1) to one less than this value,
	 * so at most nine alternates are tried.
	 */
	private static int maxRenameAttempts = 10;

	/**
	 * Characters that escapeInvalidFileChars turns into ".(code)." sequences; '<' and '>' are
	 * listed here but are rejected before this table is consulted.
	 */
	private static char[] invalidFileChars = new char[] { '\'', '/', ':', '*',
			'?', '"', '<', '>', '|' };

	/**
	 * Resolves "." to a canonical path on each call; if that throws, the previously cached value
	 * is returned, which is null if no call has yet succeeded.
	 */
	public static String getCurrentDirectory() {

		try {
			currentDirectory = new File(".").getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentDirectory;
	}

	/**
	 * Returns the ';'-separated tokens of a property file as an array, an empty array when the
	 * file is missing, and null if reading fails.
	 */
	public static String[] readPropertyTokens(String propertyFile) {

		Vector vecAux = new Vector();
		String[] vecResult = null;
		BufferedReader brReader = null;
		String nxtLine = null;
		String propertyList = new String();

		try {

			// Si existe, se lee el archivo
			if (new File(
					getCurrentDirectory()
							+ "/src/maritimo/util/properties/"
							+ propertyFile).exists()) {

				FileReader readerJPSCodes = new FileReader(getCurrentDirectory()
						+ "/src/maritimo/util/properties/" + propertyFile);

				brReader = new BufferedReader(readerJPSCodes);

				while ((nxtLine = brReader.readLine()) != null) {
					// Lines are joined with no separator, so the ';' separators must sit in the
					// file itself; a token broken across two lines is read as one token.
					propertyList += nxtLine;
				}
				brReader.close();

				// StringTokenizer skips empty tokens, so "a;;b;" yields just "a" and "b".
				StringTokenizer strTok_JPScodes = new StringTokenizer(
						propertyList, ";");

				while (strTok_JPScodes.hasMoreTokens()) {
					vecAux.add(strTok_JPScodes.nextToken());
				}

				vecResult = new String[vecAux.size()];

				for (int i = 0; i < vecAux.size(); i++) {
					vecResult[i] = (String) vecAux.get(i);
				}

			} else {

				vecResult = new String[0];
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return vecResult;
	}

	/**
	 * Like readPropertyTokens but splits on the given delimiter and trims each token. With
	 * startIdx and endIdx both set (not -1) each token becomes substring(startIdx, endIdx); with
	 * only startIdx and a non-null substringVal it is cut from startIdx up to the first occurrence
	 * of substringVal, so "AB-123" with startIdx 0 and "-" gives "AB"; otherwise the token is kept
	 * whole.
	 */
	public static String[] readPropertyTokensSubstring(String propertyFile,
			String delimiter, int startIdx, int endIdx, String substringVal) {

		Vector vecAux = new Vector();
		String[] vecResult = null;
		BufferedReader brReader = null;
		String nxtLine = null;
		String propertyList = new String();
		String substringValue = new String();

		try {

			// Si existe, se lee el archivo
			if (new File(
					getCurrentDirectory()
							+ "/src/maritimo/util/properties/"
							+ propertyFile).exists()) {

				FileReader readerJPSCodes = new FileReader(getCurrentDirectory()
						+ "/src/maritimo/util/properties/" + propertyFile);

				brReader = new BufferedReader(readerJPSCodes);

				while ((nxtLine = brReader.readLine()) != null) {
					propertyList += nxtLine;
				}
				brReader.close();

				StringTokenizer strTok_JPScodes = new StringTokenizer(
						propertyList, delimiter);

				while (strTok_JPScodes.hasMoreTokens()) {

					substringValue = strTok_JPScodes.nextToken();

					// An index out of range in any single token throws, which ends the whole read
					// and makes the method return null instead of a partial array.
					if (startIdx != -1 && endIdx != -1) {
						substringValue = substringValue.substring(startIdx,
								endIdx);
					} else if (startIdx != -1 && substringVal != null) {
						substringValue = substringValue.substring(startIdx,
								substringValue.indexOf(substringVal));
					}
					vecAux.add(substringValue);
				}

				vecResult = new String[vecAux.size()];

				for (int i = 0; i < vecAux.size(); i++) {
					vecResult[i] = (String) vecAux.get(i);
				}

			} else {

				vecResult = new String[0];
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return vecResult;
	}

	/**
	 * Builds " H:MM" from the current clock, with a leading space and no zero-padding on the hour;
	 * passing 1 shifts the time back five minutes first, and any other value leaves it unchanged.
	 */
	public static String currentTimeString(int minuteRestar) {

		String timeString;
		int hour, minute;

		Calendar calendar = Calendar.getInstance();

		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		// Caso restar cinco minutos
		if (minuteRestar == 1) {

			// Going back five minutes below minute 5 moves to the previous hour and maps minutes 0
			// to 4 onto 55 to 59, so 00:03 becomes " 23:58".
			if (minute >= 5) {
				minute -= 5;
			} else {
				// Adding 23 modulo 24 is subtracting one hour with wrap-around, so hour 0 becomes
				// 23 rather than -1.
				hour = (hour + 23) % 24;
				switch (minute) {
				case 0:
					minute = 55;
					break;
				case 1:
					minute = 56;
					break;
				case 2:
					minute = 57;
					break;
				case 3:
					minute = 58;
					break;
				case 4:
					minute = 59;
					break;
				}
			}
		}

		timeString = String.valueOf(minute);
		if (timeString.length() == 1) {
			timeString = "0" + timeString;
		}

		timeString = " " + hour + ":" + timeString;

		return timeString;
	}

	/**
	 * Formats the calendar's date as dd-MM-yyyy and appends a time chosen by opt: 1 adds the
	 * current clock time, 2 adds " 23:59", 3 adds nothing and 4 adds the current time minus five
	 * minutes; any other opt returns "". The day and month come from the calendar argument, but
	 * the time in options 1 and 4 comes from the system clock.
	 */
	public static String formatCalendarDate(int opt, Calendar calendar) {

		int Day;
		int Month;
		int Year;
		String day = "";
		String month = "";
		String time = "";
		String result = "";

		Day = calendar.get(Calendar.DATE); // current date from the calendar
		// Calendar.MONTH is zero-based, so one is added to print January as 01.
		Month = calendar.get(Calendar.MONTH) + 1; // month
		Year = calendar.get(Calendar.YEAR);

		day = String.valueOf(Day);
		month = String.valueOf(Month);

		if (day.length() == 1) {
			day = "0" + day;
		}
		if (month.length() == 1) {
			month = "0" + month;
		}

		switch (opt) {

		case 1: // Fecha con la hora actual
			time = currentTimeString(0);
			result = day + "-" + month + "-" + Year + time;
			break;

		case 2: // Fecha con hora 23:59
			time = "23:59";
			result = day + "-" + month + "-" + Year + " " + time;
			break;

		case 3: // Solo la fecha
			result = day + "-" + month + "-" + Year;
			break;

		case 4: // Fecha con la hora actual menos cinco minutos
			time = currentTimeString(1);
			if (time.startsWith(" 23:")
					&& Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
				// When the five-minute shift has crossed midnight (now in hour 0, shifted time at
				// 23:xx), the date is taken from a copy of the calendar moved back one day, so the
				// caller's calendar is not changed.
				Calendar previousDay = (Calendar) calendar.clone();
				previousDay.add(Calendar.DATE, -1);
				result = formatCalendarDate(3, previousDay) + time;
				break;
			}
			result = day + "-" + month + "-" + Year + time;
			break;
		}
		return result;
	}

	/**
	 * Writes mensajes/SNA-GA-2.0-<refNro>.xml in ISO-8859-1 with a fixed GA header, action N, the
	 * server document id and the reference number; the contenido element is written only when
	 * pCarga is not blank.
	 */
	public static void writeGaCalravo(String refNro, String idDocCalravo,
			String pCarga) {

		BufferedWriter bwArchivoGA = null;
		PrintWriter pwArchivoGA = null;

		try {

			bwArchivoGA = new BufferedWriter(new FileWriter(getCurrentDirectory()
					+ "/mensajes/SNA-GA-2.0-" + refNro + ".xml", java.nio.charset.StandardCharsets.ISO_8859_1));
			pwArchivoGA = new PrintWriter(bwArchivoGA);

			// Primer encabezado del documento xml
			pwArchivoGA.println("<?xml version='1.0' encoding='ISO-8859-1' ?>");

			// Linea siguiente del encabezado del documento xml
			pwArchivoGA.println("<Documento tipo='GA' version='2.0'>");

			// Bloque informativo del archivo xml
			pwArchivoGA.println("<tipo-accion>N</tipo-accion>");

			// Values are concatenated into the markup as they are, so any '<' or '&' in them ends
			// up in the file unescaped; a null pCarga throws at the trim call and is caught after
			// the earlier lines have been buffered.
			pwArchivoGA.println("<id-documento-servidor>" + idDocCalravo
					+ "</id-documento-servidor>");

			pwArchivoGA.println("<numero-referencia>" + refNro
					+ "</numero-referencia>");

			// Solo si la carga tiene datos
			if (!pCarga.trim().equals("")) {
				pwArchivoGA.println("<contenido>" + pCarga + "</contenido>");
			}
			pwArchivoGA.println("</Documento>");

			pwArchivoGA.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same layout as writeGaCalravo, but with document type MFTOA and the file name
	 * SNA-MFTOA-2.0-<refNro>.xml.
	 */
	public static void writeMftoaCalravo(String refNro, String idDocCalravo,
			String pCarga) {

		BufferedWriter bwArchivoMFTOA = null;
		PrintWriter pwArchivoMFTOA = null;

		try {

			bwArchivoMFTOA = new BufferedWriter(new FileWriter(
					getCurrentDirectory() + "/mensajes/SNA-MFTOA-2.0-"
							+ refNro + ".xml", java.nio.charset.StandardCharsets.ISO_8859_1));
			pwArchivoMFTOA = new PrintWriter(bwArchivoMFTOA);

			// Primer encabezado del documento xml
			pwArchivoMFTOA
					.println("<?xml version='1.0' encoding='ISO-8859-1' ?>");

			// Linea siguiente del encabezado del documento xml
			pwArchivoMFTOA.println("<Documento tipo='MFTOA' version='2.0'>");

			// Bloque informativo del archivo xml
			pwArchivoMFTOA.println("<tipo-accion>N</tipo-accion>");

			pwArchivoMFTOA.println("<id-documento-servidor>" + idDocCalravo
					+ "</id-documento-servidor>");

			pwArchivoMFTOA.println("<numero-referencia>" + refNro
					+ "</numero-referencia>");

			// Solo si la carga tiene datos
			if (!pCarga.trim().equals("")) {
				pwArchivoMFTOA.println("<contenido>" + pCarga + "</contenido>");
			}
			pwArchivoMFTOA.println("</Documento>");

			pwArchivoMFTOA.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes each direct entry of a directory taken relative to the working directory;
	 * File.delete removes a subdirectory only if it is empty, and failed deletions are ignored.
	 */
	public static void deleteFilesIn(String sFileDir) {
		try {
			File dirListFile = new File(getCurrentDirectory() + "/"
					+ sFileDir);
			// listFiles returns null when the path is missing or is not a directory, which the
			// check below turns into a no-op.
			File[] delete = dirListFile.listFiles();
			if (delete != null) {
				for (int i = 0; i < delete.length; i++) {
					System.gc();
					delete[i].delete();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Normalises an identifier to "body-digit": all dots and hyphens are removed, then a hyphen
	 * goes before the last character, so "12.345.678-5" becomes "12345678-5". Strings of length 0
	 * or 1 are returned unchanged.
	 */
	public static String formatRut(String rut) {

		if (rut.equals("") || rut.length() <= 1) {
			return rut;
		}

		String sRutParte1;
		String sRutParte2;

		// Each pass removes at most one dot and one hyphen, so the loop repeats until none of
		// either remains.
		while (rut.indexOf(".") != -1 || rut.indexOf("-") != -1) {
			if (rut.indexOf(".") != -1) {
				sRutParte1 = rut.substring(0, rut.indexOf("."));
				sRutParte2 = rut.substring(rut.indexOf(".") + 1, rut.length());
				rut = sRutParte1 + sRutParte2;
			}
			if (rut.indexOf("-") != -1) {
				sRutParte1 = rut.substring(0, rut.indexOf("-"));
				sRutParte2 = rut.substring(rut.indexOf("-") + 1, rut.length());
				rut = sRutParte1 + sRutParte2;
			}
		}

		rut = rut.substring(0, rut.length() - 1) + "-"
				+ rut.substring(rut.length() - 1, rut.length());

		return rut;
	}

	/**
	 * Validates a hyphenated identifier and its modulo-11 check digit; a blank string counts as
	 * valid, so required-field checks must be done elsewhere.
	 */
	public static boolean isValidRut(String rut) {

		// Se verifica el formato válido del rut ingresado
		if (rut.trim().equals("")) {
			return true;
		}
		if (rut.indexOf("-") == -1) {
			return false;
		}

		// Si no está el guión de formateo, no es rut
		if (rut.length() < 2
				|| !rut.substring(rut.length() - 2, rut.length() - 1).equals("-")) {
			// The hyphen must be the second-to-last character, so the check digit is exactly one
			// character; "1234567-85" is rejected here.
			return false;
		}
		try {
			String sRutParte1;
			String sRutParte2;

			// inicialmente, se eliminan puntos y guiones
			while (rut.indexOf(".") != -1 || rut.indexOf("-") != -1) {
				if (rut.indexOf(".") != -1) {
					sRutParte1 = rut.substring(0, rut.indexOf("."));
					sRutParte2 = rut.substring(rut.indexOf(".") + 1,
							rut.length());
					rut = sRutParte1 + sRutParte2;
				}
				if (rut.indexOf("-") != -1) {
					sRutParte1 = rut.substring(0, rut.indexOf("-"));
					sRutParte2 = rut.substring(rut.indexOf("-") + 1,
							rut.length());
					rut = sRutParte1 + sRutParte2;
				}
			}

			String rut_ = new String();
			String sDigitoVerif = new String();
			// Se separan en variables, el primer bloque de digitos del segundo
			// (dig. verif.)
			int len = rut.length(); // cuántos digitos tiene
			// After stripping, the body and the check digit need at least two characters in total;
			// a single-digit body is handled by the len == 2 branch.
			if (len < 2) {
				return false;
			}
			if (len > 2) {
				rut_ = rut.substring(0, len - 1);
			} else {
				rut_ = String.valueOf(rut.charAt(0));
			}
			// The check digit is the last character and must be 0 to 9 or k/K before any
			// arithmetic is done.
			sDigitoVerif = String.valueOf(rut.charAt(len - 1));

			// Se verifica que el digito verificador sea valido
			if (!isCheckDigit(sDigitoVerif)) {
				return false;
			}

			// Se calcula el digito verificador en base al rut
			String sDigitoReal = "0";
			// Weights run 2, 3, ... 7 and then restart at 2, applied from the rightmost body digit
			// leftwards.
			int suma = 0;
			int max = 7;
			int min = 2;
			// Caracter actual
			int nC_Actual;

			// A non-digit in the body makes parseInt throw, which the catch below turns into
			// false.
			for (int intCounterI = rut_.length() - 1; intCounterI >= 0; intCounterI--) {
				// Se transforma el caracter actual en un numero entero
				nC_Actual = (Integer.parseInt(String.valueOf(rut_
						.charAt(intCounterI))));
				suma += nC_Actual * min;
				if (min == max) {
					min = 2;
				} else {
					min++;
				}
			}

			// Worked example for body 12345678: the digits from the right times weights
			// 2,3,4,5,6,7,2,3 sum to 138; 138 % 11 = 6 and 11 - 6 = 5, so "12.345.678-5" passes. A
			// remainder of 1 gives 'k' and 0 gives '0'.
			int dig = suma % 11;

			if (dig == 1) {
				sDigitoReal = "k";
			} else if (dig == 0) {
				sDigitoReal = "0";
			} else {
				sDigitoReal = 11 - dig + "";
			}

			if (!sDigitoReal.equals(sDigitoVerif.toLowerCase())) {
				return false;
			}

		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * True only when the type is RUT and the country is CL, ignoring case and surrounding spaces;
	 * null arguments are treated as empty strings.
	 */
	public static boolean isChileanRut(String documentIdentifierType,
			String documentIsoCountryCode) {
		String s_documentIdentifierType = documentIdentifierType == null ? ""
				: documentIdentifierType.trim();
		String s_documentIsoCountryCode = documentIsoCountryCode == null ? ""
				: documentIsoCountryCode.trim();
		return "RUT".equalsIgnoreCase(s_documentIdentifierType)
				&& "CL".equalsIgnoreCase(s_documentIsoCountryCode);
	}

	/**
	 * True for any country other than BO, and for BO only when the type is NIT; null arguments are
	 * treated as empty strings.
	 */
	public static boolean isNitOrNotBolivian(String documentIdentifierType,
			String documentIsoCountryCode) {
		String s_documentIdentifierType = documentIdentifierType == null ? ""
				: documentIdentifierType.trim();
		String s_documentIsoCountryCode = documentIsoCountryCode == null ? ""
				: documentIsoCountryCode.trim();
		return !"BO".equalsIgnoreCase(s_documentIsoCountryCode)
				|| "NIT".equalsIgnoreCase(s_documentIdentifierType);
	}

	/**
	 * Combines the two rules: a Bolivian identifier that is not a NIT fails, a Chilean RUT must
	 * pass isValidRut, and every other combination is accepted without looking at the value.
	 */
	public static boolean isValidIdentifier(String documentIdentifierValue,
			String documentIdentifierType, String documentIsoCountryCode) {
		if (!isNitOrNotBolivian(documentIdentifierType,
				documentIsoCountryCode)) {
			return false;
		}
		if (isChileanRut(documentIdentifierType, documentIsoCountryCode)) {
			return isValidRut(documentIdentifierValue);
		}
		return true;
	}

	/**
	 * Accepts exactly one character among 0 to 9, k and K; longer strings fail.
	 */
	private static boolean isCheckDigit(String sToCheck) {

		if (!sToCheck.equals("0") && !sToCheck.equals("1")
				&& !sToCheck.equals("2") && !sToCheck.equals("3")
				&& !sToCheck.equals("4") && !sToCheck.equals("5")
				&& !sToCheck.equals("6") && !sToCheck.equals("7")
				&& !sToCheck.equals("8") && !sToCheck.equals("9")
				&& !sToCheck.equals("k") && !sToCheck.equals("K")) {
			return false;
		}
		return true;
	}

	/**
	 * Replaces only the first hyphen with ".(45).", so "A-B-C" becomes "A.(45).B-C"; text without
	 * a hyphen is returned as is.
	 */
	public static String replaceHyphenWithDot(String sText) {

		String text = "";

		// Si se encuentra guion
		if (sText.indexOf("-") != -1) {

			text = sText.substring(0, sText.indexOf("-"))
					+ ".(45)."
					+ sText.substring(sText.indexOf("-") + 1, sText.length());
		} else {

			text = sText;
		}
		return text;
	}

	// Reemplaza los caracteres no permitidos por ".(codigo)."; retorna null
	// si el texto contiene '<' o '>'
	public static String escapeInvalidFileChars(String fileOrPath) {

		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < fileOrPath.length(); i++) {

			char ch = fileOrPath.charAt(i);
			boolean allowChars = true;

			for (int j = 0; j < invalidFileChars.length; j++) {

				// This check sits inside the inner loop, but it returns as soon as any character
				// is '<' or '>', before any table comparison.
				if (ch == '<' || ch == '>') {
					return null;
				}

				if (ch == invalidFileChars[j]) {

					allowChars = false;
					// The escape uses the character's numeric code, so ':' becomes ".(58)." and
					// "a:b" becomes "a.(58).b".
					sb.append(".(" + (int) ch + ").");
					break;
				}
			}
			if (allowChars) {
				sb.append(ch);
			}
		}

		return sb.toString();
	}

	/**
	 * Renames an element in place by replacing every "<old>" and "</old>" string on each line and
	 * rewriting the same file. Tags with attributes or self-closing tags do not match, because
	 * only the exact bracketed forms are searched for.
	 */
	public static void replaceXmlTag(String oldTag, String newTag,
			String file_xml) {

		String sLine;
		String docXml = "";

		BufferedReader brReadingXml = null;
		BufferedWriter bwWritingXml = null;
		PrintWriter pwWritingXml = null;
		StringTokenizer strTok_aux = null;

		try {

			// Se crea el BufferedReader para leer el xml
			FileReader freadingXml = new FileReader(file_xml);
			brReadingXml = new BufferedReader(freadingXml);

			// se crea el string con el xml
			while ((sLine = brReadingXml.readLine()) != null) {
				// The whole file is held in memory before the writer is opened, because opening a
				// FileWriter on the same path truncates it.
				docXml += sLine + "\n";
			}
			brReadingXml.close();

			/*-- Ahora se trabaja con el string contenedor, que representa al xml --*/
			strTok_aux = new StringTokenizer(docXml, "\n");

			// Se crean los objetos para escribir
			bwWritingXml = new BufferedWriter(new FileWriter(file_xml));
			// Splitting on "\n" with StringTokenizer drops blank lines, so the rewritten file
			// loses any empty lines it had.
			pwWritingXml = new PrintWriter(bwWritingXml);

			while (strTok_aux.hasMoreTokens()) {
				sLine = strTok_aux.nextToken();

				// Si hay tag de apertura
				if (sLine.indexOf("<" + oldTag + ">") != -1) {
					sLine = sLine.replace("<" + oldTag + ">", "<" + newTag + ">");
				}
				// Si hay tag de cierre
				if (sLine.indexOf("</" + oldTag + ">") != -1) {
					sLine = sLine.replace("</" + oldTag + ">", "</" + newTag + ">");
				}
				pwWritingXml.println(sLine);
			}
			pwWritingXml.close();

		} catch (FileNotFoundException ex) {
			// A missing file is reported on standard output; other I/O errors are ignored without
			// any message.
			System.out.println("Archivo no encontrado: " + ex);
		} catch (IOException ex) {
		}
	}

	/**
	 * Returns the zero-based position of the first ';'-separated token equal to sText, treating
	 * each line end as a separator too; if there is no match, it returns the number of tokens, so
	 * the caller cannot tell "not found" from the position just past the end.
	 */
	public static int indexOfPropertyLine(String sText, String sPropertyFile) {

		BufferedReader brReader = null;
		String nxtLine;
		int propertyLine = 0;
		String propertyList = new String();

		try {
			// Se lee el archivo
			FileReader readerFile = new FileReader(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + sPropertyFile);

			brReader = new BufferedReader(readerFile);

			while ((nxtLine = brReader.readLine()) != null) {
				// A ';' is appended per line so that a line with no trailing separator still ends
				// its token.
				propertyList += nxtLine + ";";
			}
			brReader.close();

			StringTokenizer strTok_pptCodes = new StringTokenizer(
					propertyList, ";");

			while (strTok_pptCodes.hasMoreTokens()) {

				String sPPT = strTok_pptCodes.nextToken();

				if (sPPT.equals(sText)) {
					break;
				}
				propertyLine += 1;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return propertyLine;
	}

	/**
	 * Disposes every row of the table; an empty table returns at once.
	 */
	public static void disposeAllItems(Table table) {

		if (table.getItemCount() == 0) {
			return;
		}

		// Se eliminan todos los ITEMS del Table

		for (int itemCount = table.getItemCount() - 1; itemCount >= 0; itemCount--) {

			// Rows are disposed from the last index down, so disposing one row does not shift the
			// index of the rows still to be visited.
			table.getItem(itemCount).dispose();
		}
	}

	/**
	 * Adds sToRegister to <sPropertyFile>-reg.properties unless it is already present. An existing
	 * file is read completely, then rewritten one "value;" per line with the new value appended at
	 * the end if no match was found.
	 */
	public static void registerValue(String sToRegister, String sPropertyFile) {

		BufferedReader brReader = null;
		BufferedWriter bwWriter = null;
		PrintWriter pwWriter = null;
		String nxtLine;
		StringTokenizer strTok_BL = null;

		String sRegisteredList = new String();

		try {

			// Si no existe, entonces se crea con el valor
			if (!new File(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + sPropertyFile
					+ "-reg.properties").exists()) {

				// Se crea el BufferedWriter
				bwWriter = new BufferedWriter(new FileWriter(
						getCurrentDirectory()
								+ "/src/maritimo/util/properties/"
								+ sPropertyFile + "-reg.properties"));

				pwWriter = new PrintWriter(bwWriter);

				// Creating the file writes the first value directly, without any duplicate check.
				pwWriter.println(sToRegister + ";");

			} else {
				// Se lee el archivo
				FileReader FreaderPP = new FileReader(getCurrentDirectory()
						+ "/src/maritimo/util/properties/"
						+ sPropertyFile + "-reg.properties");

				brReader = new BufferedReader(FreaderPP);

				while ((nxtLine = brReader.readLine()) != null) {
					sRegisteredList += nxtLine;
				}
				brReader.close();

				// Se crea el BufferedWriter
				bwWriter = new BufferedWriter(new FileWriter(
						getCurrentDirectory()
								+ "/src/maritimo/util/properties/"
								+ sPropertyFile + "-reg.properties"));

				pwWriter = new PrintWriter(bwWriter);

				// Counts matches while copying the existing entries back, so duplicates already in
				// the file are kept and the new value is appended only when the count stays zero.
				int cuantos = 0;

				// Para cada valor registrado
				strTok_BL = new StringTokenizer(sRegisteredList, ";");

				while (strTok_BL.hasMoreTokens()) {

					String sPravaBl = strTok_BL.nextToken();

					if (sPravaBl.equals(sToRegister)) {
						cuantos += 1;
					}
					pwWriter.println(sPravaBl + ";");
				}

				// Si No existe, se escribe la linea colocada
				if (cuantos == 0) {
					pwWriter.println(sToRegister + ";");
				}

			}
			pwWriter.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reports whether <sPropertyFile>-reg.properties holds a token equal to sText; a missing file
	 * or a read error gives false.
	 */
	public static boolean containsRegisteredValue(String sText,
			String sPropertyFile) {

		BufferedReader brReader = null;
		String nxtLine;
		boolean foundBL = false;
		String sRegisteredList = new String();

		try {

			// Si existe archivo de registro, se lee
			if (new File(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + sPropertyFile
					+ "-reg.properties").exists()) {

				FileReader FreaderPP = new FileReader(getCurrentDirectory()
						+ "/src/maritimo/util/properties/"
						+ sPropertyFile + "-reg.properties");

				brReader = new BufferedReader(FreaderPP);

				while ((nxtLine = brReader.readLine()) != null) {
					sRegisteredList += nxtLine;
				}
				brReader.close();

				StringTokenizer strTok_BL = new StringTokenizer(
						sRegisteredList, ";");

				// Se recorren los datos buscando el valor
				while (strTok_BL.hasMoreTokens()) {

					String sAmsfBl = strTok_BL.nextToken();

					// Entonces ya existe
					if (sAmsfBl.equals(sText)) {
						return true;
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return foundBL;
	}

	/**
	 * Removes the registry file written by registerValue, if it exists; nothing is reported
	 * whether or not the deletion succeeds.
	 */
	public static void deleteRegistryFile(String propertyFile) {

		// Si existe, se elimina
		if (new File(getCurrentDirectory()
				+ "/src/maritimo/util/properties/" + propertyFile
				+ "-reg.properties").exists()) {

			System.gc();
			new File(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + propertyFile
					+ "-reg.properties").delete();
		}
	}

	/**
	 * Bubble-sorts the given items in place by the integer in column oneColumOrdered, breaking
	 * ties by column secondColumOrdered unless that is -1. It then returns a Vector holding one
	 * Vector of column texts (columns 0 to columnNumber-1) for each row.
	 */
	public static Vector sortAndCollectRows(TableItem[] tInfoBl,
			int columnNumber, int oneColumOrdered, int secondColumOrdered) {

		int colOrdered = -1;
		int colSecondOrdered = -1;

		Vector vecRows = new Vector();
		TableItem it_aux = null;

		// An empty array skips both branches and returns an empty Vector; a single item is copied
		// without any parsing.
		if (tInfoBl.length > 1) {
			// Se ordenan los items
			for (int intItem = 0; intItem < tInfoBl.length; intItem++) {

				for (int sortNxt = 0; sortNxt < tInfoBl.length - 1; sortNxt++) {

					// Sort columns must hold integer text; any other text throws
					// NumberFormatException, which this method does not catch.
					colOrdered = Integer.parseInt(tInfoBl[sortNxt]
							.getText(oneColumOrdered));
					colSecondOrdered = Integer
							.parseInt(tInfoBl[sortNxt + 1]
									.getText(oneColumOrdered));

					if (colOrdered > colSecondOrdered) {

						// Se intercambian lo itemes
						it_aux = tInfoBl[sortNxt];
						tInfoBl[sortNxt] = tInfoBl[sortNxt + 1];
						tInfoBl[sortNxt + 1] = it_aux;

					} else if (secondColumOrdered != -1
							&& colOrdered == colSecondOrdered) {
						// Se verifica que los secundario no esten en orden
						if (Integer
								.parseInt(tInfoBl[sortNxt]
										.getText(secondColumOrdered)) > Integer
								.parseInt(tInfoBl[sortNxt + 1]
										.getText(secondColumOrdered))) {

							// Se intercambian lo itemes
							it_aux = tInfoBl[sortNxt];
							tInfoBl[sortNxt] = tInfoBl[sortNxt + 1];
							tInfoBl[sortNxt + 1] = it_aux;
						}
					}
				}
			}
			// Se recorren los items ordenados y se agregan al Vector de
			// filas
			for (int i2 = 0; i2 < tInfoBl.length; i2++) {

				// Swapping reorders only the references in the array, not the rows shown by the
				// Table, so the returned Vector is the sorted view.
				Vector row = new Vector();
				for (int col = 0; col < columnNumber; col++) {
					row.add(tInfoBl[i2].getText(col));
				}
				vecRows.add(row);
			}

		} else if (tInfoBl.length == 1) {

			// Se recorren los items y se agregan al Vector de filas
			for (int i2 = 0; i2 < tInfoBl.length; i2++) {

				Vector row = new Vector();
				for (int col = 0; col < columnNumber; col++) {
					row.add(tInfoBl[i2].getText(col));
				}
				vecRows.add(row);
			}
		}

		return vecRows;
	}

	/**
	 * Same in-place bubble sort as sortAndCollectRows, but columnNumber here is the primary sort
	 * column, and the same array is returned rather than a copy of its text.
	 */
	public static TableItem[] sortTableItems(TableItem[] tableItems,
			int columnNumber, int secondColumOrdered) {

		TableItem it_aux = null;

		if (tableItems.length > 1) {
			// Ordena los items data
			for (int intItem = 0; intItem < tableItems.length; intItem++) {
				// Se recorren los items ordenando segun el numero de Columna

				for (int sortNxt = 0; sortNxt < tableItems.length - 1; sortNxt++) {

					// n outer passes of n-1 adjacent comparisons each, so the cost grows with the
					// square of the item count.
					int colOrdered = Integer.parseInt(tableItems[sortNxt]
							.getText(columnNumber));
					int colSecondOrdered = Integer
							.parseInt(tableItems[sortNxt + 1]
									.getText(columnNumber));

					if (colOrdered > colSecondOrdered) {

						// Se intercambian lo itemes
						it_aux = tableItems[sortNxt];
						tableItems[sortNxt] = tableItems[sortNxt + 1];
						tableItems[sortNxt + 1] = it_aux;

					} else if (secondColumOrdered != -1
							&& colOrdered == colSecondOrdered) {
						// Se verifica que los secundario no esten en orden
						if (Integer.parseInt(tableItems[sortNxt]
								.getText(secondColumOrdered)) > Integer
								.parseInt(tableItems[sortNxt + 1]
										.getText(secondColumOrdered))) {

							// Se intercambian lo itemes
							it_aux = tableItems[sortNxt];
							tableItems[sortNxt] = tableItems[sortNxt + 1];
							tableItems[sortNxt + 1] = it_aux;
						}
					}
				}
			}
		}
		return tableItems;
	}

	/**
	 * True when finalDate is on or after initialDate (both dd-MM-yyyy) and no more than diferencia
	 * days later; dates four days apart with diferencia 3 give false, and unparseable input gives
	 * false.
	 */
	public static boolean isWithinDays(int diferencia, String initialDate,
			String finalDate) {

		Date fecha1;
		Date fecha2;

		try {

			// Se transforman las strings a objetos tipo "Date"
			fecha1 = new SimpleDateFormat("dd-MM-yyyy").parse(initialDate);
			fecha2 = new SimpleDateFormat("dd-MM-yyyy").parse(finalDate);

			// Las fechas deben ser iguales o la inicial debe ser menor a la
			// final

			if (fecha1.before(fecha2) || fecha1.equals(fecha2)) {

				// Whole days are counted by integer division of the epoch milliseconds, so both
				// dates are reduced to day numbers before they are subtracted.
				long days1 = fecha1.getTime() / 1000L / 3600L / 24L;
				long days2 = fecha2.getTime() / 1000L / 3600L / 24L;

				if (days2 - days1 > diferencia) {
					return false;
				}

			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * True when initialDate is not later than finalDate in dd-MM-yyyy HH:mm format; equal values
	 * count as true, and a parse failure gives false.
	 */
	public static boolean isNotAfterDateTime(String initialDate,
			String finalDate) {

		Date fecha1;
		Date fecha2;

		try {
			// Se transforman las strings a objetos tipo "Date"
			fecha1 = new SimpleDateFormat("dd-MM-yyyy HH:mm")
					.parse(initialDate);
			fecha2 = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(finalDate);

			// Las fechas deben ser iguales o la inicial debe ser menor a la
			// final
			if (fecha1.before(fecha2) || fecha1.equals(fecha2)) {
				return true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Date-only version of isNotAfterDateTime using dd-MM-yyyy; equal dates return true, and
	 * unparseable input returns false.
	 */
	public static boolean isNotAfterDate(String initialDate, String finalDate) {

		Date fecha1;
		Date fecha2;

		try {
			// Se transforman las strings a objetos tipo "Date"
			fecha1 = new SimpleDateFormat("dd-MM-yyyy").parse(initialDate);
			fecha2 = new SimpleDateFormat("dd-MM-yyyy").parse(finalDate);

			// Las fechas deben ser iguales o la inicial debe ser menor a la
			// final
			if (fecha1.before(fecha2) || fecha1.equals(fecha2)) {
				return true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares two dates in a caller-supplied pattern and returns true when the first is not later
	 * than the second.
	 */
	public static boolean isNotAfterDateWithFormat(String initialDate,
			String finalDate, String format) {

		Date fecha1;
		Date fecha2;

		try {
			fecha1 = new SimpleDateFormat(format).parse(initialDate);
			fecha2 = new SimpleDateFormat(format).parse(finalDate);

			if (fecha1.before(fecha2) || fecha1.equals(fecha2)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			// A parse failure returns true here, unlike the fixed-format versions above, which
			// return false.
			return true;
		}
	}

	/**
	 * Returns the zero-based index of the first entry whose part after the first sDelimiterChar
	 * equals keyTxt; with no match it returns the entry count. An entry without the delimiter is
	 * compared whole, because indexOf gives -1 and the substring starts at 0.
	 */
	public static int findPropertyIndex(String keyTxt, String propertyFilePath,
			String sDelimiterChar) {

		int propertyIndex = 0;
		BufferedReader brReader = null;
		String nxtLine;
		String propertyList = new String();

		try {
			FileReader FreaderPP = new FileReader(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + propertyFilePath);

			brReader = new BufferedReader(FreaderPP);

			while ((nxtLine = brReader.readLine()) != null) {
				propertyList += nxtLine + ";";
			}
			brReader.close();

			// Se recorren los datos buscando el valor
			StringTokenizer strTok_pp = new StringTokenizer(propertyList, ";");

			while (strTok_pp.hasMoreTokens()) {

				String sPrAva = strTok_pp.nextToken();

				// Encontrado
				if (sPrAva
						.substring(sPrAva.indexOf(sDelimiterChar) + 1,
								sPrAva.length()).equals(keyTxt)) {
					break;
				}
				propertyIndex += 1;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return propertyIndex;
	}

	/**
	 * Looks up "key<delim>value" entries in a ';'-separated file and returns the value of the
	 * first entry whose key equals keyTxt; "code=Name;" with key "code" and delimiter "=" gives
	 * "Name".
	 */
	public static String lookupProperty(String keyTxt,
			String propertyFilePath, String sDelimiterChar) {

		String res = "";
		BufferedReader brReader = null;
		String nxtLine;
		String propertyList = new String();

		try {
			// Si existe archivo
			if (new File(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + propertyFilePath)
					.exists()) {

				FileReader FreaderPP = new FileReader(getCurrentDirectory()
						+ "/src/maritimo/util/properties/"
						+ propertyFilePath);

				brReader = new BufferedReader(FreaderPP);

				while ((nxtLine = brReader.readLine()) != null) {
					// Lines are joined with no separator, so every entry has to end with ';' in
					// the file to stay separate from the next line.
					propertyList += nxtLine;
				}
				brReader.close();

				// Se recorren los datos buscando la clave
				StringTokenizer strTok_pp = new StringTokenizer(propertyList,
						";");

				while (strTok_pp.hasMoreTokens()) {

					String sPrAva = strTok_pp.nextToken();

					// Encontrado
					if (sPrAva.substring(0, sPrAva.indexOf(sDelimiterChar))
							.equals(keyTxt)) {
						// The value runs from just after the first delimiter to the end of the
						// entry, so later delimiters stay part of the value.
						res = sPrAva.substring(
								sPrAva.indexOf(sDelimiterChar) + 1,
								sPrAva.length());
						break;
					}
				}
			} else {
				res = "NO DATA";
			}

			// Both a missing file and an absent key, or a key with an empty value, end as "NO
			// DATA". An entry without the delimiter throws inside substring, and that exception is
			// caught, leaving whatever result had been set before.
			if (res.equals("")) {
				res = "NO DATA";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return res;
	}

	/**
	 * Inverse of lookupProperty: finds the first entry whose value after the first delimiter
	 * equals valueTxt and returns its key. A missing file gives "NO DATA", but a value that is not
	 * found gives "".
	 */
	public static String reverseLookupProperty(String valueTxt,
			String propertyFilePath, String sDelimiterChar) {

		String res = "";
		BufferedReader brReader = null;
		String nxtLine;
		String propertyList = new String();

		try {
			// Si existe archivo
			if (new File(getCurrentDirectory()
					+ "/src/maritimo/util/properties/" + propertyFilePath)
					.exists()) {

				FileReader FreaderPP = new FileReader(getCurrentDirectory()
						+ "/src/maritimo/util/properties/"
						+ propertyFilePath);

				brReader = new BufferedReader(FreaderPP);

				while ((nxtLine = brReader.readLine()) != null) {
					propertyList += nxtLine;
				}
				brReader.close();

				// Se recorren los datos buscando el valor
				StringTokenizer strTok_pp = new StringTokenizer(propertyList,
						";");

				while (strTok_pp.hasMoreTokens()) {

					String sPrAva = strTok_pp.nextToken();

					// Encontrado
					if (sPrAva
							.substring(sPrAva.indexOf(sDelimiterChar) + 1,
									sPrAva.length()).equals(valueTxt)) {
						res = sPrAva.substring(0, sPrAva.indexOf(sDelimiterChar));
						break;
					}
				}
			} else {
				res = "NO DATA";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return res;
	}

	/**
	 * Accepts non-empty strings made only of digits with at most one '.', in any position, so
	 * "12." and ".5" pass and "1.2.3" or "-1" fail.
	 */
	public static boolean isDecimalNumber(String numberToCheck) {

		if (numberToCheck.length() == 0) {
			return false;
		}
		Character c;
		int dotCount = 0;
		boolean isNumber = true;

		char chars[] = numberToCheck
				.substring(0, numberToCheck.length()).toCharArray();

		// The loop stops at the first rejected character because isNumber is part of its
		// condition.
		for (int i1 = 0; i1 < chars.length && isNumber; i1++) { // Por cada CARACTER
																// del Txt

			c = new Character(chars[i1]);

			// Si es un dígito, el ciclo continua
			if (Character.isDigit(c.charValue())) {
				numberToCheck = numberToCheck.substring(1);
			} else {
				// Si aún no hay punto, lo cuenta, de lo contrario
				// retorna falso
				if (c.toString().equals(".") && dotCount < 1) {
					dotCount++;
				} else {
					isNumber = false;
				}
			}
		}
		return isNumber;
	}

	/**
	 * Rewrites the file with sLine inserted after its fourth non-blank line, since the counter
	 * starts at 0 and the insert happens at 3. Files with fewer than four such lines get no
	 * insertion, and any blank lines are dropped.
	 */
	public static void insertLineAfterThird(String xmlFilePath, String sLine)
			throws Exception {

		String xmlLine;
		String xmlFileData = new String();

		BufferedReader brReadingXml = null;
		BufferedWriter bwWritingXml = null;
		PrintWriter pwWritingXml = null;
		StringTokenizer strTok_aux = null;

		try {
			// Se crea el BufferedReader para leer el xml
			FileReader freadingXml = new FileReader(xmlFilePath);
			brReadingXml = new BufferedReader(freadingXml);

			// se crea el string con el xml
			while ((xmlLine = brReadingXml.readLine()) != null) {
				xmlFileData += xmlLine + "\n";
			}
			brReadingXml.close();

			strTok_aux = new StringTokenizer(xmlFileData, "\n");

			// Se crean los objetos para escribir
			bwWritingXml = new BufferedWriter(new FileWriter(xmlFilePath));
			pwWritingXml = new PrintWriter(bwWritingXml);

			// Counts the lines already written, so the insertion comes directly after the line
			// that took index 3.
			int counter = 0;

			while (strTok_aux.hasMoreTokens()) {
				pwWritingXml.println(strTok_aux.nextToken());

				// Si se llega a la linea superior
				if (counter == 3) {
					// Se agrega linea requerida
					pwWritingXml.println(sLine);
				}
				counter += 1;
			}
			pwWritingXml.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			// Unlike most methods here, the failure is printed and then rethrown to the caller.
			throw ex;
		}
	}

	/**
	 * Loads the XML file through documentWrapper, drops every serialized line that contains
	 * filterString, builds a new documentWrapper from the remaining text, prints it and saves it
	 * back to the same path.
	 */
	public static void removeXmlLines(String sFilePath, String filterString) {

		try {
			documentWrapper documento = new documentWrapper(new File(
					sFilePath));

			// Se recorre el XML y se filtra evitando lineas
			String xmlResult = documento.toXML();
			StringTokenizer strTok_xml = new StringTokenizer(xmlResult, "\n");

			String nxtLine;
			String xmlString = new String();

			// Se forma el nuevo String
			while (strTok_xml.hasMoreTokens()) {
				nxtLine = strTok_xml.nextToken();

				// SI esta linea no contiene la repetida
				if (nxtLine.indexOf(filterString) == -1) {
					// The filter matches plain substrings, so dropping a line that opens an
					// element but not the line that closes it leaves malformed text for the
					// documentWrapper constructor.
					xmlString += nxtLine + "\n";
				}
			}
			documento = new documentWrapper(xmlString);
			System.out.println(documento.toXML());
			documento.saveToFile(new File(sFilePath));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Places the shell so its bounds are centred on the primary monitor, whatever the display the
	 * shell is currently on.
	 */
	public static void centerShell(Composite compositeShell) {

		Rectangle Monitor = compositeShell.getShell().getDisplay()
				.getPrimaryMonitor().getBounds();
		Rectangle shellBounds = compositeShell.getShell().getBounds();

		// For a monitor 1920 wide at x 0 and a shell 340 wide, x = 0 + (1920 - 340) / 2 = 790.
		int x = Monitor.x + (Monitor.width - shellBounds.width) / 2;
		int y = Monitor.y + (Monitor.height - shellBounds.height) / 2;

		compositeShell.getShell().setLocation(x, y);
	}

	/**
	 * True when date parses with the pattern, falls in years 1900 to 2090, passes month and
	 * day-length checks, and formats back to exactly the same string.
	 */
	public static boolean isValidDateFormat(String date, String pattern) {

		try {
			SimpleDateFormat sdf = null;
			sdf = new SimpleDateFormat(pattern);
			// Parsing and re-reading the fields both in UTC keeps the local daylight-saving rules
			// from moving the fields.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				Date d = sdf.parse(date);

				Calendar cal = Calendar.getInstance(TimeZone
						.getTimeZone("UTC"));
				cal.setTime(d);
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				int second = cal.get(Calendar.SECOND);

				// Validación de Año - Mes - Dia
				if (year < 1900 || year > 2090)
					return false;

				if (month + 1 < 1 || month + 1 > 12)
					return false;

				if (day < 1 || day > 31)
					return false;

				// A February 29 is accepted only when the year is divisible by 4.
				if (year % 4 != 0 && month + 1 == 2 && day > 28)
					return false;

				if ((month + 1 == 4 || month + 1 == 6 || month + 1 == 9 || month + 1 == 11)
						&& day > 30)
					return false;

				if (month + 1 == 2 && day > 29)
					return false;

				// Validacion de la hora
				if (hour < 0 && hour > 23)
					return false;

				if (minute < 0 && minute > 59)
					return false;

				if (second < 0 && second > 59)
					return false;

				// The round trip rejects text that a lenient parse would roll over or re-pad, such
				// as day 31 of February turning into a March date, or "1-02-..." where the pattern
				// expects two-digit days.
				if (date.compareTo(sdf.format(cal.getTime())) != 0)
					return false;

			} catch (ParseException pe) {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}

		return true;
	}

	/**
	 * Checks digit counts only: the text before the first '.' (or, if there is no '.', the first
	 * ',') must have at most iNumDigit characters and the text after it at most iNumDecFracc; text
	 * with no separator must be at most iNumDigit long. The characters themselves are not checked,
	 * and null input returns false.
	 */
	public static boolean isValidDecimalFormat(String sNumber, int iNumDigit, int iNumDecFracc) {

		try {
			// Si posee numeros enteros y decimales
			if (sNumber.indexOf(".") != -1 || sNumber.indexOf(",") != -1) {

				String sDecPartFirst = "";
				String sDecPartSecond = "";

				// A '.' takes priority as the separator, so "1,234.5" splits into "1,234" and "5".
				if (sNumber.indexOf(".") != -1) {
					// Se obtiene primera y segunda parte (enteros y decimales)
					sDecPartFirst = sNumber.substring(0, sNumber.indexOf("."));
					sDecPartSecond = sNumber.substring(sNumber.indexOf(".") + 1, sNumber
							.length());
				} else if (sNumber.indexOf(",") != -1) {
					// Se obtiene primera y segunda parte (enteros y decimales)
					sDecPartFirst = sNumber.substring(0, sNumber.indexOf(","));
					sDecPartSecond = sNumber.substring(sNumber.indexOf(",") + 1, sNumber
							.length());
				}
				// Se verifica los digitos
				if (sDecPartFirst.length() > iNumDigit || sDecPartSecond.length() > iNumDecFracc) {
					return false;
				}
			} else if (sNumber.indexOf(".") != -1 || sNumber.indexOf(",") != -1) {
				return false;
			} else if (sNumber.length() > iNumDigit) {
				return false;
			}
				
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * True only for a non-empty string whose every character is an ASCII digit between 48 ('0')
	 * and 57 ('9').
	 */
	public static boolean isDigitsOnly(String sText) {

		boolean isDigitsOnly = true;

		if (!sText.equals("")) {

			for (int intContador = 0; intContador < sText.length(); intContador++) {

				// Si hay caracteres distintos a numéricos
				if (sText.charAt(intContador) < 48 || sText.charAt(intContador) > 57 ) {
					isDigitsOnly = false;
					break;
				}
			}
		} else {
			isDigitsOnly = false;
		}
		return isDigitsOnly;
	}

	/**
	 * Formats the current system time with the given SimpleDateFormat pattern in the default
	 * locale and time zone.
	 */
	public static String currentDateFormatted(String format) {

		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * Builds the issuer Documento from the Hashtable at index 1 of vecEmpresa (index 0 is not
	 * read), validates it with JAXB and, only if it is valid, writes conf/emisor.xml in
	 * ISO-8859-1.
	 */
	public static void generateEmisorXml(Vector vecEmpresa) {

		try {
			// Según el esquema
			Documento emisor = new ObjectFactory().createDocumento();

			// Si tiene datos
			if (!vecEmpresa.isEmpty() && vecEmpresa.size() > 1) {
				// The unchecked cast requires element 1 to be a Hashtable of String keys and
				// values; the fields are read from keys cdPais, direccion, nacionalidad, nombre,
				// tpId and valorId.
				Hashtable<String, String> ht = (Hashtable<String, String>) vecEmpresa
						.get(1);

				emisor.setCodPais(ht.get("cdPais"));
				if (ht.get("direccion") != null
						&& !ht.get("direccion").equals("")) {
					emisor.setDireccion(ht.get("direccion"));
				}
				emisor.setNacionalidad(ht.get("nacionalidad"));
				emisor.setNombre(ht.get("nombre"));
				emisor.setTipo("GALRIVEL");
				emisor.setTipoId(ht.get("tpId"));
				emisor.setValorId(ht.get("valorId"));
				emisor.setVersion("1.0");

			} else {
				// With fewer than two elements, a placeholder document marked NO_DATA is built
				// instead.
				emisor.setTipo("GALRIVEL");
				emisor.setObservacion("NO_DATA");
				emisor.setVersion("1.0");
			}

			JAXBContext jc = JAXBContext
					.newInstance("galrivel.emisor.schema");

			// Validator
			javax.xml.bind.Validator v = jc.createValidator();
			// A document that fails validation is not written, and nothing is reported to the
			// caller.
			boolean valid = v.validateRoot(emisor);

			if (valid) {
				// Marshaller
				javax.xml.bind.Marshaller m = jc.createMarshaller();

				m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

				String sNombreArchivo = getCurrentDirectory()
						+ "/conf/emisor.xml";
				FileOutputStream osSalidaGenerar = new FileOutputStream(
						sNombreArchivo);

				// The stream is closed in finally so that a failed marshal does not leave the
				// output file open.
				try {
					m.marshal(emisor, osSalidaGenerar);
				} finally {
					osSalidaGenerar.close();
				}
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the running version with the published one in element 1 of vecVersion and, if the
	 * published one is newer, shows an information box whose text depends on channelTxt.
	 */
	public static void showUpdateDialog(Composite compositeShell, int majorVersion,
			int minorVersion, int fixVersion, Vector vecVersion, String channelTxt){

		// Si existe información sobre versiones
		if (!vecVersion.isEmpty() && vecVersion.size() > 1) {

			@SuppressWarnings("unchecked")
			Hashtable<String, String> ht = (Hashtable<String, String>) vecVersion.get(1);

			// The keys nivel, modificaciones and correcciones must hold integer text; a missing
			// key or non-numeric text throws here, and nothing in this method catches it.
			int majorVersionM = Integer.parseInt(ht.get("nivel"));
			int minorVersionM = Integer.parseInt(ht.get("modificaciones"));
			int fixVersionM = Integer.parseInt(ht.get("correcciones"));

			// Si version disponible es mayor a la usada
			if ((majorVersionM >= majorVersion && minorVersionM >= minorVersion && fixVersionM > fixVersion) 
				|| (majorVersionM >= majorVersion && minorVersionM > minorVersion) 
				|| (majorVersionM > majorVersion)) {

				// The three clauses accept a higher major version, a higher minor with an equal or
				// higher major, or a higher fix with the others equal or higher; running 1.2.3
				// against published 1.3.0 opens the box.
				MessageBox msgB_errorLogIn = new MessageBox(compositeShell.getShell(),
						SWT.ICON_INFORMATION	| SWT.YES);
				msgB_errorLogIn.setText("CALRAVO");

				// Si es versión BETA
				if (channelTxt.equals("B")) {
					msgB_errorLogIn
							.setMessage("Disponible nueva versión "
									+ "Beta de CALRAVO\n\n"
									+ "Su versión: "
									+ majorVersion
									+ "."
									+ minorVersion
									+ "."
									+ fixVersion
									+ "\n"
									+ "Versión disponible: "
									+ majorVersionM
									+ "."
									+ minorVersionM
									+ "."
									+ fixVersionM
									+ "\n\n"
									+ "Ingrese a \\\\172.20.110.178\\maritimo y descárguela");

				} else if (channelTxt.equals("T")) {
					msgB_errorLogIn
							.setMessage("Existe una nueva versión "
									+ "de CALRAVO para Pruebas publicada en el "
									+ "portal de Aduana\n\n"
									+ "Su versión: "
									+ majorVersion
									+ "."
									+ minorVersion
									+ "."
									+ fixVersion
									+ "\n"
									+ "Versión disponible: "
									+ majorVersionM
									+ "."
									+ minorVersionM
									+ "."
									+ fixVersionM
									+ "\n\n"
									+ "Ingrese a www.aduana.cl, Manifiesto Carga"
									+ " Marítimo y descárguela");
				} else if (channelTxt.equals("P")) {
					msgB_errorLogIn
							.setMessage("Existe una nueva versión"
									+ " de CALRAVO para Producción publicada en"
									+ " el portal de Aduana\n\n"
									+ "Su versión: " + majorVersion
									+ "."
									+ minorVersion
									+ "."
									+ fixVersion
									+ "\n"
									+ "Versión disponible: "
									+ majorVersionM
									+ "."
									+ minorVersionM
									+ "."
									+ fixVersionM
									+ "\n\n"
									+ "Ingrese a www.aduana.cl, Manifiesto Carga"
									+ " Marítimo y descárguela");
				}

				// A channel other than B, T or P leaves the message empty, but the box still
				// opens.
				msgB_errorLogIn.open();
			}
		}
	}

	/**
	 * Returns filePath if it can be opened for writing, otherwise tries "name(1).ext",
	 * "name(2).ext" and so on. Each candidate is built from the original path, and the last one
	 * tried is returned even if it is still locked.
	 */
	public static String uniqueFileName(String filePath) {
		
		String uniqueFilePath = filePath;
		int countFile = 1;
		
		// Mientras el archivo este bloqueado, se agrega "(n)" antes de la extension
		while (countFile < maxRenameAttempts && isFileLocked(uniqueFilePath)) {
			// The split point is four characters from the end, which assumes a dot plus a
			// three-letter extension: "out.xml" becomes "out(1).xml".
			uniqueFilePath = filePath.substring(0, filePath
					.length() - 4)
					+ "("
					+ countFile
					+ ")"
					+ filePath.substring(filePath.length() - 4,
							filePath.length());
			countFile++;
		}
		
		return uniqueFilePath;
	}

	/**
	 * Treats a path as locked when it cannot be opened in read-write mode; a missing parent
	 * directory or a lack of permission also counts as locked.
	 */
	private static boolean isFileLocked(String filePath) {
		
		File file = new File(filePath);
		boolean isLocked = true;
		try {
			// Opening with "rw" creates the file if it is absent, so a free path leaves an empty
			// file behind.
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
			FileChannel chan = randomFile.getChannel();
			chan.close();
			isLocked = false;
		} catch (Exception ex) {
			System.out.println("Archivo bloqueado por otro proceso");
		}
		return isLocked;
	}

	/**
	 * Formats a number with the fraction pattern given by cantDec and at most numDig integer
	 * digits, returning null when the integer part is too long or formatting fails.
	 */
	public static String formatDecimal(double numberToFormat, int numDig,
			String cantDec) {

		String temp = "";
		try {

			// Zero is handled before the pattern is applied and returns "0." followed by cantDec,
			// e.g. "0.00".
			if ((numberToFormat / 1) == 0.0) {
				return "0." + cantDec;
			}
			// This changes the JVM-wide default locale, which affects every later locale-dependent
			// formatting in the process, so that '.' is the decimal separator.
			Locale.setDefault(Locale.ENGLISH);
			// With cantDec "00" the pattern is "############.00", so 3.5 becomes "3.50"; because
			// the integer digits are optional, 0.5 becomes ".50".
			DecimalFormat df = new DecimalFormat("############." + cantDec);
			temp = df.format(numberToFormat);

			// A result without a '.' returns null.
			if (temp.indexOf(".") == -1) {
				return null;
			}

			else if (temp.substring(0, temp.indexOf(".")).length() > numDig) {

				return null;
			} else if ((temp.substring(temp.indexOf(".") + 1, temp.length()))
					.equals(cantDec)) {
				// When the formatted fraction is the same text as cantDec, e.g. "3.00" with "00",
				// only the integer part "3" is returned.
				return temp.substring(0, temp.indexOf("."));
			} else {
				return temp;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Rounds half up at the given number of decimal places by scaling, rounding and scaling back,
	 * e.g. 1.234 with 2 gives 1.23; the result is also printed to standard output.
	 */
	public static double roundTo(double value, int places) {
	    double resolution = Math.round(value * Math.pow(10, places)) / Math.pow(10, places);
	    System.out.println(resolution);
	    return resolution;
	}

	/**
	 * Deletes the file at the given absolute or relative path if it exists; a failed deletion is
	 * not reported.
	 */
	public static void deleteFileIfExists(String sFilePath) {

		try {
			if (new File(sFilePath).exists()) {

				System.gc();
				new File(sFilePath).delete();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the x just past the control's right edge plus a gap, e.g. x 10, width 100 and iPx 5
	 * give 115, for placing the next control.
	 */
	public static int rightEdge(Control oControl, int iPx) {
		
		return oControl.getBounds().x + oControl.getBounds().width + iPx;
	}
	
	/**
	 * Vertical counterpart of rightEdge: y plus height plus the gap iPx.
	 */
	public static int bottomEdge(Control oControl, int iPx) {
		
		return oControl.getBounds().y + oControl.getBounds().height + iPx;
	}

	/**
	 * Returns the largest integer found in column `with` across the items; an empty array throws
	 * at index 0, and non-numeric text throws NumberFormatException.
	 */
	public static int maxColumnValue(TableItem[] tableItems, int with) {
		
		// Valores de la columna indicada
		String[] saColValues = new String[tableItems.length];

		// Se llena el arreglo con los valores de la columna
		for (int i1 = 0; i1 < tableItems.length; i1++) {
			// The texts are copied first, then parsed, so each value after the first is parsed
			// twice when it replaces the maximum.
			saColValues[i1] = tableItems[i1].getText(with);
		}
		// Se obtiene el maximo 
		int maxValue = Integer.parseInt(saColValues[0]);
		
		for (int i1 = 1; i1 < saColValues.length; i1++) {
			if (maxValue < Integer.parseInt(saColValues[i1])) {
				maxValue = Integer.parseInt(saColValues[i1]);
			}
		}
		
		return maxValue;
	}

	/**
	 * Unlike the other lookups, propertyFilePath is used as given rather than under the properties
	 * directory. The method finds the first entry whose text after the last sDelimiterChar equals
	 * keyTxt and returns the text before the first sKeyChar; a missing file gives "NO DATA" and a
	 * miss gives "".
	 */
	public static String findPropertyByKey(String keyTxt,
			String propertyFilePath, String sDelimiterChar, String sKeyChar) {

		BufferedReader brReader = null;
		String nxtLine;
		String propertyList = new String();

		String res = "";

		try {
			if (new File(propertyFilePath).exists()) {
				FileReader FreaderPP = new FileReader(propertyFilePath);
				brReader = new BufferedReader(FreaderPP);

				while ((nxtLine = brReader.readLine()) != null) {
					propertyList += nxtLine;
				}
				brReader.close();
				StringTokenizer strTok_pp = new StringTokenizer(propertyList,
						";");

				while (strTok_pp.hasMoreTokens()) {

					String sPrAva = strTok_pp.nextToken();

					// Encontrado
					if (sPrAva.substring(sPrAva.lastIndexOf(sDelimiterChar) + 1,
							sPrAva.length()).equals(keyTxt)) {
						// An entry without sKeyChar makes substring throw; the exception is caught
						// and the method returns "".
						res = sPrAva.substring(0,	sPrAva.indexOf(sKeyChar));
						break;
					}
				}
			} else {
				res = "NO DATA";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return res;
	}

	/**
	 * Prepares a small 340x70 progress window: it centres it, sets the title and icon, and adds a
	 * ProgressBarPanel before returning the same shell.
	 */
	public static Shell setupShell(Shell oShell, String sTitle) {
		
		oShell.setSize(340, 70);
		// Centring must come after setSize, because centerShell uses the shell's current bounds.
		CalravoUtils.centerShell(oShell);
		oShell.getShell().setText(sTitle);
		final Image oLogo = new Image(oShell.getDisplay(), "src/img/logo_ventana_smdt_16px.gif");
		oShell.getShell().setImage(oLogo);
		// The icon image is disposed together with the shell, so the native image lives exactly as
		// long as the window.
		oShell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				oLogo.dispose();
			}
		});
		ProgressBarPanel oProgressBarLogIn = new ProgressBarPanel(oShell, 100);
		oProgressBarLogIn.getProgressBar().setSelection(1400);
		
		return oShell;
	}
}

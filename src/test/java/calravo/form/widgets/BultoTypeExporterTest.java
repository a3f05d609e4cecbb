/*
 * Checks BultoTypeExporter.main against the properties file, saving the file's bytes first and
 * writing them back in finally. A successful run must replace a blanked file with one line per
 * table row. A run whose connection fails must leave the file as it was.
 */
package calravo.form.widgets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The export utility: its main rewrites tipo-bulto.properties from the database's package-type
 * table (here the Oracle JDBC stand-in's stubs/data/tipos-bulto.txt), one "tp_bulto#cod_bulto;"
 * line per row.
 */
public class BultoTypeExporterTest {

	@Test
	public void exportRewritesThePropertiesFileFromTheTable() throws Exception {
		File properties = new File(CalravoUtils.getCurrentDirectory() + "/src/maritimo/util/properties/tipo-bulto.properties");
		byte[] original = Files.readAllBytes(properties.toPath());
		try {
			// The file is blanked first, so any line in it afterwards comes from the export.
			Files.write(properties.toPath(), new byte[0]);
			BultoTypeExporter.main(new String[0]);

			List<String> expected = new ArrayList<String>();
			// Each row of the data file is swapped around its first semicolon and ends with a
			// semicolon: a row X;Y becomes the expected line Y#X;.
			for (String row : Files.readAllLines(new File("stubs/data/tipos-bulto.txt").toPath(), StandardCharsets.UTF_8))
				expected.add(row.substring(row.indexOf(';') + 1) + "#" + row.substring(0, row.indexOf(';')) + ";");
			assertEquals(18, expected.size());
			assertEquals(expected, Files.readAllLines(properties.toPath(), StandardCharsets.ISO_8859_1));
		} finally {
			Files.write(properties.toPath(), original);
		}
	}

	/** The connection comes from conf/bd.properties; when it fails, the types already there stay. */
	@Test
	public void aFailedExportKeepsThePropertiesFile() throws Exception {
		File properties = new File(CalravoUtils.getCurrentDirectory() + "/src/maritimo/util/properties/tipo-bulto.properties");
		File settings = new File(CalravoUtils.getCurrentDirectory() + "/conf/bd.properties");
		byte[] original = Files.readAllBytes(properties.toPath());
		byte[] originalSettings = Files.readAllBytes(settings.toPath());
		try {
			// Replacing the thin driver prefix with oci in the URL makes the connection fail.
			Files.write(settings.toPath(), new String(originalSettings, StandardCharsets.ISO_8859_1)
					.replace("tipos-bulto.url=jdbc:oracle:thin:", "tipos-bulto.url=jdbc:oracle:oci:").getBytes(StandardCharsets.ISO_8859_1));
			Files.write(properties.toPath(), "CAJA#4;\n".getBytes(StandardCharsets.ISO_8859_1));
			BultoTypeExporter.main(new String[0]);
			// The single line written before the run is still the whole file.
			assertEquals("[CAJA#4;]", Files.readAllLines(properties.toPath(), StandardCharsets.ISO_8859_1).toString());
		} finally {
			Files.write(settings.toPath(), originalSettings);
			Files.write(properties.toPath(), original);
		}
	}
}

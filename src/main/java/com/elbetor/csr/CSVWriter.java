package com.elbetor.csr;

import java.io.Writer;

/**
 * Writes rows as comma-separated values with every field in double quotes; a quote inside a field
 * is doubled. The work is done by opencsv's writer.
 */
public class CSVWriter extends au.com.bytecode.opencsv.CSVWriter {

    public CSVWriter(Writer writer) {
        super(writer);
    }
}

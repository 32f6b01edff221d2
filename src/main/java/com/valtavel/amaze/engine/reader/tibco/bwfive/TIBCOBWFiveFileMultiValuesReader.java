package com.valtavel.amaze.engine.reader.tibco.bwfive;

/**
 * Element type of the list of BW5 processes using File activities (ReportGenerationDataDTO,
 * TibcoMacroServiceGenerator, TIBCOBWFiveSizingWriter). No caller reads a member yet.
 */
public class TIBCOBWFiveFileMultiValuesReader {
}

/*
 * Turns a string into part-of-speech tags by splitting the text into words and camel-case pieces,
 * running an OpenNLP tagger over them and returning the tags. The tagger model is read from disk
 * on every call. The method returns null for null input and whenever tokenizing, loading or
 * tagging fails.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTagFormat;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.tokenize.SimpleTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NLPProcessor{

	private static Logger logger = LogManager.getLogger(NLPProcessor.class);

	public static List<String> processVerbs(String temPFileName) {

		try{

			if(temPFileName !=null){

				String[] tokens;

				SimpleTokenizer tokenizer = SimpleTokenizer.INSTANCE;
				tokens = tokenizer.tokenize(temPFileName);


				List<String> tokenList = new ArrayList<String>();

				for(String token : tokens){
					// Splits identifiers by character type, so "readFileName" becomes "read",
					// "File" and "Name" and each piece gets its own tag; a token that yields no
					// pieces is kept whole.
					String[] splitToken = StringUtils.splitByCharacterTypeCamelCase(token);

					if(splitToken.length>0){
						for(String s:splitToken){
							tokenList.add(s);
						}
					}else{
						tokenList.add(token);
					}
				}





				String currentFolder = System.getProperty("user.dir"); 

				int lastSeparator = currentFolder.lastIndexOf(File.separator);    

				if(lastSeparator>=0)
				{	
					String lastFoldername = currentFolder.substring( (lastSeparator + 1), (currentFolder.length()) );

					if(lastFoldername.equals("run")){
						currentFolder  = currentFolder.substring(0, lastSeparator) +File.separator+ "lib"+File.separator+"model"+File.separator+"en-pos-maxent.bin";
					}

				}


				// Builds the model path from the application directory, as
				// lib/model/en-pos-maxent.bin beneath it.
				currentFolder = AmazeFileUtil.getCurrentDirectory() + File.separator+ "lib"+File.separator+"model"+File.separator+"en-pos-maxent.bin";

				// Open the stream using path to model.
				try (InputStream inputStreamPOSTagger = new FileInputStream(currentFolder);) {

					POSModel posModel = new POSModel(inputStreamPOSTagger);
					// The model is trained on UD tags; the callers test Penn Treebank tags (VB, VBD, ..., NNP).
					POSTaggerME posTagger = new POSTaggerME(posModel, POSTagFormat.PENN);
					String[] tokenArr = new String[tokenList.size()];
					tokenArr = tokenList.toArray(tokenArr);

					String[] tags = posTagger.tag(tokenArr);
					// There is one tag per camel-case piece, so index i lines up with the i-th
					// piece, not the i-th input word; the list has a fixed size and is backed by
					// the tag array.
					List<String> listVerbs = Arrays.asList(tags);

					return listVerbs;

				}catch (FileNotFoundException e) {
					logger.error("The system cannot find the path specified path : "+currentFolder);
				}
				catch(Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}


			}

		}
		catch(Exception e){
			logger.error(FunctionalUtils.getExceptionStackTrace(e));;
		}

		return null;
	}
}

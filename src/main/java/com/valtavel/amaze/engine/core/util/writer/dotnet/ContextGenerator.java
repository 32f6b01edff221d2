/*
 * Generates an Entity Framework Core context class in C# for one service from the models that
 * DotnetServiceReader finds in a source file. The reader's per-service lists are flattened into
 * one list. Only when that list is non-empty is a Context folder created under the project's
 * output tree and the file written. generateContent assembles the usings, a namespace, a partial
 * DbContext with one DbSet and one ApplyConfiguration call per model, and a design-time factory,
 * then writes it all in a single call. An IOException is logged by its message only and is not
 * rethrown.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContextGenerator {
	private static Logger logger = LogManager.getLogger(ContextGenerator.class);
	/**
	 * synchronized locks only this instance, so separate ContextGenerator objects can still run at
	 * the same time.
	 */
	public synchronized void generateServiceFilter(File fileName,File projectFile,String serviceFolder) {
		try {
			// Get Model list for files
			Map<String, List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(fileName);
			// Service keys are dropped here, so the models of every service go into one context in
			// the map's value iteration order.
			List<Model> modelList=serviceWiseModelList.values().stream()
			.flatMap(Collection::stream)
			.collect(Collectors.toList());
			if(!modelList.isEmpty()){ 
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
					+ serviceFolder+File.separator+"Context"+File.separator);
			AmazeFileUtil.createDirectory(directory.getPath());
			generateContent(modelList,serviceFolder,directory);
			}
		} catch (IOException e) {
			handleException(e);
		}

	}
	/**
	 * Writes <serviceFolder>Context.cs. With serviceFolder Orders and a model Item, the output
	 * holds class OrdersContext, public DbSet<Item> Items and modelBuilder.ApplyConfiguration(new
	 * ItemEntityTypeConfiguration()).
	 */
	private void generateContent(List<Model> modelList,String serviceFolder,File directory) throws IOException {
		String fileToGen=directory+File.separator+serviceFolder+"Context.cs";
		List<String> imports=new ArrayList<String>();
		imports.add("using Microsoft.EntityFrameworkCore;");
		imports.add("using Microsoft.EntityFrameworkCore.Design;");
		imports.add("using "+serviceFolder+".Model;");
		imports.add("using "+serviceFolder+".EntityConfig;");
		String namespace="namespace "+serviceFolder+".Context";
		StringBuilder sb = new StringBuilder();
		List<String> codeList=new ArrayList<String>();
		// The writer is opened here, before the text is built, and is closed only in the finally
		// block below.
		BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);
		codeList.add("	public partial class "+serviceFolder+"Context : DbContext");
		codeList.add("	{");
		codeList.add("		public "+serviceFolder+"Context(DbContextOptions<"+serviceFolder+"Context> options) : base(options) { }");
		// Null entries are skipped in this loop and the next, so every DbSet line has a matching
		// ApplyConfiguration line. The plural name is formed only by appending s.
		modelList.forEach(model -> {if (model != null) {
			
			codeList.add("		public DbSet<"+model.getModelName()+"> "+model.getModelName()+"s"+" { get; set; }");
		}});
		// Once joined with the line separator, this entry leaves an empty line between the DbSet
		// list and OnModelCreating.
		codeList.add("\n");
		codeList.add("		protected override void OnModelCreating(ModelBuilder modelBuilder)");
		codeList.add("		{");
		modelList.forEach(model -> {if (model != null) {
			codeList.add("			modelBuilder.ApplyConfiguration(new "+model.getModelName()+"EntityTypeConfiguration());");
		}});
		codeList.add("		}");
	    codeList.add("	}");
	    codeList.add("\n");
	    codeList.add("	//dotnet ef migrations add InitialCreate");
	    codeList.add("	public class "+serviceFolder+"ContextDesignFactory : IDesignTimeDbContextFactory<"+serviceFolder+"Context>");
	    codeList.add("	{");
	    codeList.add("		public "+serviceFolder+"Context CreateDbContext(string[] args)");
	    codeList.add("		{");
	    codeList.add("			var optionsBuilder = new DbContextOptionsBuilder<"+serviceFolder+"Context>()");
	    codeList.add("				.UseMySQL(\"Server=.;Initial Catalog=Application;Integrated Security=true\");");
	    codeList.add("			return new "+serviceFolder+"Context(optionsBuilder.Options);");
        codeList.add("		}");
		codeList.add("	}");
		// The layout is the usings, a blank line, the namespace and its opening brace, the class
		// bodies, and then the closing brace.
		sb.append(String.join(System.lineSeparator(),imports)).append(System.lineSeparator()).append(System.lineSeparator());
		sb.append(namespace).append(System.lineSeparator()).append("{").append(System.lineSeparator());
		sb.append(String.join(System.lineSeparator(),codeList)).append(System.lineSeparator());
		sb.append("}");
		try {
			reportGen.write(sb.toString());
		} finally {
			reportGen.close();
		}
		
	}
	/**
	 * Only the message is logged, and the caller sees no exception.
	 */
	private void handleException(Exception e) {
		logger.error(e.getMessage());
		
	}
}

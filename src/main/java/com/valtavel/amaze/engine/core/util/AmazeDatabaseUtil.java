/*
 * Builds one Hibernate SessionFactory on first use and keeps it, with its service registry, in
 * static fields that shutdown later releases, so shutdown only has effect after getSessionFactory.
 * Separately, isDBConnectionAvailable walks a project tree and reports whether any file line names
 * a given schema in a connection setting, choosing the marker to look for by file name.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.File;

import org.hibernate.SessionFactory;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;

/**
 * Hibernate database configuration util creating connection session.
 *
 */
public class AmazeDatabaseUtil {
	
	private static StandardServiceRegistry registry;
	private static SessionFactory sessionFactory;
	
	private AmazeDatabaseUtil() {
		
	}
	
	public static SessionFactory getSessionFactory() {
		// A failed build leaves sessionFactory null, so the next call retries and callers may
		// receive null.
		if (sessionFactory == null) {
			try {
		        registry = new StandardServiceRegistryBuilder()
	                .configure() // configures settings from hibernate.cfg.xml
	                .build();
		    
		        MetadataSources sources = new MetadataSources( registry );
		        Metadata metadata = sources.getMetadataBuilder().build();
		    
		        sessionFactory = metadata.getSessionFactoryBuilder().build();
			}
			catch (Exception e) {
				// The error is only printed; destroying the registry frees its services before
				// null is returned.
				e.printStackTrace();
			    if (registry != null) {
			        StandardServiceRegistryBuilder.destroy( registry );
			    }
			}
		}
		return sessionFactory;
	}

	/**
	 * sessionFactory is not cleared, so a later getSessionFactory returns the same instance.
	 */
	public static void shutdown() {
		if (registry != null) {
	        StandardServiceRegistryBuilder.destroy( registry );
	    }
	}	
	
	/**
	 * Scanning the provided project files for db conections
	 * 
	 * @param fileName
	 * @param schemaName
	 * @return true if db connection is avilable
	 */
	public static boolean isDBConnectionAvailable(File fileName, String schemaName) {
		// Depth-first; the first matching file anywhere ends the whole search.
		if (fileName.isDirectory()) {
			File[] fList = fileName.listFiles();
			for (File file : fList) {
				if (isDBConnectionAvailable(file, schemaName)) {
					return true;
				}
			}
		} else if (fileName.getName().endsWith(".java")) {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				while((line = bufferedReader.readLine()) != null) {
					if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
						// A line counts when it is not a comment, holds "jdbc:", and
						// ReaderUtil.isContain accepts the schema name.
						if (line.contains("jdbc:") && ReaderUtil.isContain(line, schemaName)) {
							return true;
						}
					}
				}
			} catch (Exception ex) {
				// The failure is swallowed, so the file counts as no match and scanning goes on.
				FunctionalUtils.getExceptionStackTrace(ex);
			}
		} else if (fileName.getName().equals("hibernate.cfg.xml") || fileName.getName().equals("persistence.xml")
					|| fileName.getName().endsWith("-ds.xml") || fileName.getName().endsWith(".xml")
					|| fileName.getName().endsWith(".properties")) {
			// Every .xml or .properties name lands here, since .java is tested first; name checks
			// are case-sensitive.
			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				while((line = bufferedReader.readLine()) != null) {					
					if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
						if (line.contains("jdbc:") && ReaderUtil.isContain(line, schemaName)) {								
							return true;
						}
					}
				}
			} catch (Exception ex) {
				FunctionalUtils.getExceptionStackTrace(ex);
			}
		} else if (fileName.getName().equals("Web.config") || fileName.getName().equals("App.config")) {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				while((line = bufferedReader.readLine()) != null) {					
					if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
						// These two files match on "<add" lines instead of "jdbc:".
						if (line.contains("<add") && ReaderUtil.isContain(line, schemaName)) {								
							return true;
						}
					}
				}
			} catch (Exception ex) {
				FunctionalUtils.getExceptionStackTrace(ex);
			}
		} else if (fileName.getName().equals("AppSettings.json")) {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				while((line = bufferedReader.readLine()) != null) {					
					if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
						// Either a Database= or an Initial Catalog= key qualifies.
						if ((line.contains("Database=") || line.contains("Initial Catalog=")) && ReaderUtil.isContain(line, schemaName)) {								
							return true;
						}
					}
				}
			} catch (Exception ex) {
				FunctionalUtils.getExceptionStackTrace(ex);
			}
		}		
		// Also reached for unreadable files and any other file type.
		return false;
	}

}

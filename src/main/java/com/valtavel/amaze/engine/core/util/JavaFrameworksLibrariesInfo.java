package com.valtavel.amaze.engine.core.util;

/**
 * Smaller holder than FrameworksLibrariesInfo; here libraryVersion starts as null, not "".
 */
public class JavaFrameworksLibrariesInfo {
	
	private String libraryName;
	  
	 private String libraryVersion;
		private String upgradeRequir;
		
		
		 private boolean nexusLibrary;
		 /**
		  * Held apart from libraryVersion; nothing in this class compares the two or sets
		  * upgradeRequir from them.
		  */
		 private String latestLibraryVersion;
		 
		/**
		 * @return the libraryName
		 */
		public String getLibraryName() {
			return libraryName;
		}
		/**
		 * @return the libraryVersion
		 */
		public String getLibraryVersion() {
			return libraryVersion;
		}
		/**
		 * @return the upgradeRequir
		 */
		public String getUpgradeRequir() {
			return upgradeRequir;
		}
		/**
		 * @return the nexusLibrary
		 */
		public boolean isNexusLibrary() {
			return nexusLibrary;
		}
		/**
		 * @return the latestLibraryVersion
		 */
		public String getLatestLibraryVersion() {
			return latestLibraryVersion;
		}
		/**
		 * @param libraryName the libraryName to set
		 */
		public void setLibraryName(String libraryName) {
			this.libraryName = libraryName;
		}
		/**
		 * @param libraryVersion the libraryVersion to set
		 */
		public void setLibraryVersion(String libraryVersion) {
			this.libraryVersion = libraryVersion;
		}
		/**
		 * @param upgradeRequir the upgradeRequir to set
		 */
		public void setUpgradeRequir(String upgradeRequir) {
			this.upgradeRequir = upgradeRequir;
		}
		/**
		 * @param nexusLibrary the nexusLibrary to set
		 */
		public void setNexusLibrary(boolean nexusLibrary) {
			this.nexusLibrary = nexusLibrary;
		}
		/**
		 * @param latestLibraryVersion the latestLibraryVersion to set
		 */
		public void setLatestLibraryVersion(String latestLibraryVersion) {
			this.latestLibraryVersion = latestLibraryVersion;
		}   
		
		
		
		

}

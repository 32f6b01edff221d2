/*
 * Empty base type that the keyword-map classes extend.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

public class KeywordMap {
}

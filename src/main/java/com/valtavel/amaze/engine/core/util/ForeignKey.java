/*
 * Lombok generates getters, setters and toString for a foreign key's name, column and referenced
 * table column.
 */
package com.valtavel.amaze.engine.core.util;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ForeignKey {

    private String name;
    private String colName;
    private String refColName;
    private String refTableName;
}

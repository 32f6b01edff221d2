package com.valtavel.amaze.engine.core.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Entity which stores the each line of the program.
 * 
 *
 */
@Entity(name = "amazeEachProgramLineEntity")
@Table(name = "AMAZE_EACH_PROGRAM_LINE")
@Getter
@Setter
@EqualsAndHashCode(of = { "eachProgramLineId", "lineNum", "lineType", "lineText", "eachProgramEntity" })
public class EachProgramLineEntity extends BaseEntity {

	private static final long serialVersionUID = -1700996676276165790L;

	// Equality covers this id, line number, line type, line text and the owning program, so it also
	// depends on the program's id and path; the text tells apart the library lines, which have no
	// number. Lines sit in the program's HashSet. Changing these fields after adding a line leaves
	// it under the wrong hash.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeEachProgramLineEntity_seq_generator")
	@SequenceGenerator(name = "amazeEachProgramLineEntity_seq_generator", sequenceName = "AMAZE_EACH_PROGRAM_LINE_SEQUENCE", allocationSize = 1)
	@Column(name = "EACH_PROGRAM_LINE_ID", updatable = false, nullable = false)
	private Long eachProgramLineId;

	/**
	 * Stores the Line Num of the whole object.
	 */
	@Column(name = "LINE_NO")
	private Integer lineNum;

	/**
	 * Store the whole line text.
	 */
	@Column(name = "LINE_TEXT", nullable = false, columnDefinition = "text")
	private String lineText;

	/**
	 * Stored as Y or N. It stores whether this object is
	 * deprecated or not.
	 */
	@Column(name = "DEPRECATED", length = 1)
	@Type(type = "yes_no")
	private boolean deprecated;

	/**
	 * Stored as Y or N. It stores whether this program is
	 * decomissioned.
	 */
	@Column(name = "DECOMISSIONED", length = 1)
	@Type(type = "yes_no")
	private boolean decomissioned;

	/**
	 * This is the deprecated type from configuration tables.
	 */
	@Column(name = "DEPRECATED_TYPE")
	private Integer deprecatedType;

	/**
	 * Sometimes lines will have blocker effects, This is a code specifing the
	 * blocker effects.
	 */
	@Column(name = "BLOCKER_TYPE")
	private String blockerType;

	/**
	 * Group of the blocker for better visualization while display.
	 */
	@Column(name = "BLOCKER_GROUP")
	private String blockerGroup;

	/**
	 * This is the relation between EachProgramLineEntity and EachProgramEntity.
	 * Many to One
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "EACH_PROGRAM_ID", nullable = false)
	private EachProgramEntity eachProgramEntity;

	// Must be set before saving; it is also part of equality.
	@Column(name = "LINE_TYPE", nullable = false, length = 1)
	private Integer lineType;
	
	@Column(name = "LIBRARY_VERSION")
	private String libraryVersion;
}

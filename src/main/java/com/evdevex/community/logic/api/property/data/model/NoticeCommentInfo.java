package com.evdevex.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * A comment on a notice, as listed in a notice's details. Nothing reads its fields yet.
 */
public class NoticeCommentInfo implements Serializable {

	/**
	 * Fixed so a serialized comment still reads back once fields are added.
	 */
	private static final long serialVersionUID = 4287763529655240146L;
}

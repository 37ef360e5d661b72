package com.LorleMex.data;

import android.content.Context;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;

import java.io.File;

/**
 * Base of the db4o data providers. Each provider names its database file (db_name) and the
 * folder of the app's private storage it is kept in (objFileName) in its constructor; the
 * container is opened on first use, and again after a provider has closed it.
 */
public class Db4oHelper {

	/** Name of the database file. */
	protected String db_name;

	/** Name of the private folder that holds the database file. */
	protected String objFileName;

	private Context context;

	private ObjectContainer container;

	public Db4oHelper(Context context) {
		this.context = context;
	}

	/**
	 * The open container of this provider's database file.
	 */
	public ObjectContainer db() {
		if (container == null || container.ext().isClosed()) {
			container = Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(),
					new File(context.getDir(objFileName, Context.MODE_PRIVATE), db_name).getPath());
		}
		return container;
	}
}

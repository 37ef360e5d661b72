package com.LorleMex.data.providers;

import android.content.Context;

import com.LorleMex.data.Db4oHelper;
import com.LorleMex.data.interfaces.Db4oProvider;
import com.LorleMex.objects.User;
import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * UserProvider, clase proveedora de datos del usuario
 * 
 */
public class UserProvider extends Db4oHelper implements Db4oProvider {

	/** Instancia de la clase propia */
	private static UserProvider provider;

	/**
	 * UserProvider
	 * 
	 * @param c
	 *            Contexto a enviar de la clase llamante
	 */
	private UserProvider(Context c) {
		super(c);
		db_name = "salud.db4o";
		objFileName = "user";
	}

	/**
	 * Obtener una instancia de la clase
	 * 
	 * @return UserProvider
	 * @param c
	 *            Contexto a ser enviado al constructor de la clase
	 */
	public static UserProvider getIntance(Context c) {
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore c.
		if (provider == null) {
			provider = new UserProvider(c);
		}
		return provider;
	}

	/* (non-Javadoc)
	 * @see com.LorleMex.data.interfaces.Db4oProvider#store(java.lang.Object)
	 */
	public void store(Object obj) {
		User objT = (User) obj;
		try {
			// The finally block closes the database after each store, even if store or commit
			// throws.
			db().store(objT);
			db().commit();
		} finally {
			db().close();
		}
	}

	/**
	 * Borrar un objeto
	 * @param obj Objeto a ser borrado
	 */
	public void delete(Object obj) {
		User objT = (User) obj;
		try {
			db().delete(objT);
			db().commit();
		} finally {
			db().close();
		}
	}

	/**
	 * Buscar todos los objetos
	 * 
	 * @return Lista de objetos guardados en la base de datos
	 */
	@Override
	public ArrayList<Object> findAll() {
		ArrayList<Object> data = new ArrayList<Object>();
		for (Object object : db().query(User.class)) {
			data.add(object);
		}
		return data;
	}

	/**
	 * Buscar un objeto segun los parametros enviados
	 * 
	 * @param obj
	 *            Objeto de referencia de los datos a buscar
	 */
	@Override
	public ObjectSet<Object> find(Object obj) {
		User item = (User) obj;
		ObjectSet<Object> data = db().queryByExample(item);
		return data;
	}

	/**
	 * Actualizar un objeto
	 * 
	 * @param obj
	 *            Nuevo objeto a ser actualizado
	 */
	@Override
	public void update(Object obj) {
		User new_item = (User) obj;
		User updateUser = new User();
		updateUser.setUserid(new_item.getUserid());
		// Only userid narrows the example. A user with that id must already exist, or get(0)
		// throws on the empty result.
		updateUser = (User) find(updateUser).get(0);
		// Editing the loaded instance and storing it updates the same record instead of adding
		// another user.
		updateUser.setUserid(new_item.getUserid());

		updateUser.setUsername(new_item.getUsername());
		updateUser.setLastname(new_item.getLastname());
		updateUser.setSex(new_item.getSex());
		updateUser.setBirthday(new_item.getBirthday());
		updateUser.setCity(new_item.getCity());
		updateUser.setEmail(new_item.getEmail());
		updateUser.setAge(new_item.getAge());
		updateUser.setWeight(new_item.getWeight());
		updateUser.setImage(new_item.getImage());
		updateUser.setTransfusion(new_item.isTransfusion());
		updateUser.setDependent(new_item.isDependent());
		updateUser.setDependent(new_item.isDependent());

		// favoritesnum is copied by direct field assignment rather than through a setter.
		updateUser.favoritesnum = new_item.getFavoritesnum();

		updateUser.setBlood_group(new_item.getBlood_group());
		updateUser.setDoctor_name(new_item.getDoctor_name());
		updateUser.setDoctor_phone(new_item.getDoctor_phone());
		updateUser.setDoctor_medications(new_item.getDoctor_medications());
		this.store(updateUser);
	}

}

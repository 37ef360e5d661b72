package com.LorleMex.data.providers;

import android.content.Context;

import com.LorleMex.data.Db4oHelper;
import com.LorleMex.data.interfaces.Db4oProvider;
import com.LorleMex.objects.Card;
import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * CardProvider, clase proveedora de datos de carnet
 * 
 */
public class CardProvider extends Db4oHelper implements Db4oProvider {

	/** Instancia de la clase propia */
	private static CardProvider provider;

	/**
	 * CardProvider
	 * 
	 * @param c
	 *            Contexto a enviar de la clase llamante
	 */
	private CardProvider(Context c) {
		super(c);
		db_name = "salud.db4o";
		objFileName = "card";
	}

	/**
	 * Obtener una instancia de la clase
	 * 
	 * @return CardProvider
	 * @param c
	 *            Contexto a ser enviado al constructor de la clase
	 */
	public static CardProvider getIntance(Context c) {
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore c.
		if (provider == null) {
			provider = new CardProvider(c);
		}
		return provider;
	}

	/**
	 * Guardar un objeto
	 * 
	 * @param obj
	 *            Objeto a guardar
	 */
	public void store(Object obj) {
		Card card = (Card) obj;
		try {
			// The finally block closes the database after each store, even if store or commit
			// throws.
			db().store(card);
			db().commit();
		} finally {
			db().close();
		}
	}

	/**
	 * Borrar un objeto
	 * 
	 * @param obj
	 *            Objeto a ser borrado
	 */
	public void delete(Object obj) {
		Card card = (Card) obj;
		try {
			db().delete(card);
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
		for (Object object : db().query(Card.class)) {
			data.add(object);
		}
		return data;
	}

	/**
	 * Buscar todos los los familiares de una tarjeta especifica
	 * 
	 * @param cod
	 *            Codigo de la tarjeta del titular
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Card> findAllFrom(String cod) {
		ArrayList<Card> data = new ArrayList<Card>();
		// This is an exact id match ignoring case, not a prefix match. Cards with a null id are
		// skipped.
		for (Card object : db().query(Card.class)) {
			if (object.getId() != null) {
				if (object.getId().equalsIgnoreCase(cod)) {
					data.add(object);
				}
			}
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
		Card cmp = (Card) obj;
		ObjectSet<Object> data = db().queryByExample(cmp);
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
		Card new_item = (Card) obj;
		Card exampleObj = new Card();
		exampleObj.setId(new_item.getId());
		// A card with this id must already exist, or get(0) throws on the empty result. Only the
		// card list is copied onto the stored instance.
		exampleObj = (Card) find(exampleObj).get(0);
		exampleObj.setCard(new_item.getCards());

		this.store(exampleObj);
	}

}

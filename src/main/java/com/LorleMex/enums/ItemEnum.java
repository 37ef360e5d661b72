/*
 * Item actions for a listing, each mapped to the code that toString returns. Several codes differ
 * from their constant name, such as Web giving URL and Favoritos giving FAVORITES.
 */
package com.LorleMex.enums;

public enum ItemEnum {
	Telefono("TELEFONO"), Nombre("NOMBRE"), Map("MAP"), Web("URL"), Email(
			"EMAIL"), Anuncio("ANUNCIO"), Menu("MENU"), MapaDetalleCliente(
					"DETALLE_CLIENTE_MAPA"), Mapa("MAPA"), CouponGenerator("COUPON_GENERATOR"), CouponInfo(
									"COUPON_INFO"), DirectorioTelefonico("PHONE_DIRECTORY"), SMS("SMS"), Favoritos(
											"FAVORITES"), Facebook("FACEBOOK"), Twitter("TWITTER"), CompartirEmail(
													"COMPARTIR_EMAIL"), Comentar("COMENTAR"), VerComentario("VER_COMENTARIO");
	private String currentValue;

	@Override
	public String toString() {
		return currentValue;
	}

	private ItemEnum(String currentValue) {
		this.currentValue = currentValue;
	}
}

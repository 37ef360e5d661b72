/*
 * A small replacement for the ribbon menu library's callback (served by no registry reachable
 * here): told the id of the menu item tapped in a RibbonMenuView.
 */
package com.darvds.ribbonmenu;

public interface iRibbonMenuCallback {

    void RibbonMenuItemClick(int itemId);
}

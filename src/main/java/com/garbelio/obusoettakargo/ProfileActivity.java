package com.garbelio.obusoettakargo;

/**
 * The drawer's "profil_item" screen. ProfilActivity and ProfileActivity name one profile screen, so this is
 * that screen under the name the drawer uses.
 */
public class ProfileActivity extends ProfilActivity {
}

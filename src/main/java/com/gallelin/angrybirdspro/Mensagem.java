/*
 * Holds one record of three strings (name, message, wallpaper), with the matching column names
 * kept in a nested constants class for building SQL queries.
 */
package com.gallelin.angrybirdspro;

import android.provider.BaseColumns;

public class Mensagem {

 // Colunas para consultas no SQL
 public static String[] colunas = { Mensagens.NOME, Mensagens.MENSAGEM,
   Mensagens.WALLPAPER };
 // Variáveis
 public String nome;

 public String mensagem;

 public String wallpaper;

 public Mensagem() {

 }

 public Mensagem(final String nome, final String mensagem,
   final String wallpaper) {
  super();
  this.nome = nome;
  this.mensagem = mensagem;
  this.wallpaper = wallpaper;
 }

 /**
  * Implementing BaseColumns also brings in its _ID and _COUNT names, though colunas lists only the
  * three text columns.
  */
 public static final class Mensagens implements BaseColumns {
  /**
   * The private constructor keeps this class a holder of constants only.
   */
  private Mensagens() {

  }

  public static final String NOME = "nome";
  public static final String MENSAGEM = "mensagem";
  public static final String WALLPAPER = "wallpaper";

 }

}

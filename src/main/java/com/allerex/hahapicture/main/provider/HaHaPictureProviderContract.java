package com.allerex.hahapicture.main.provider;

/**
 * The names the random page's tasks read. Its two lists are table E and table S, each joined with
 * the users (table B) and left-joined with the current user's state of a note (table G). The
 * same names stand in PictureProviderContract for other roles, so they live here apart.
 */
public interface HaHaPictureProviderContract {

    String noteTable = PictureProviderContract.tableNameE;
    String commentTable = PictureProviderContract.tableNameB;
    String noteIdColumn = PictureProviderContract.qualifiedTableE3;
    String commentNoteIdColumn = PictureProviderContract.qualifiedTableB2;
    String noteReadIdColumn = PictureProviderContract.qualifiedTableE2;
    String noteSortColumn = PictureProviderContract.qualifiedTableE4;

    String userReadTable = PictureProviderContract.tableNameG;
    String userReadNoteIdColumn = PictureProviderContract.qualifiedTableG2;
    String userReadUserColumn = PictureProviderContract.qualifiedTableG3;

    String randomNoteTable = PictureProviderContract.tableNameS;
    String randomNoteIdColumn = PictureProviderContract.qualifiedTableS3;
    String randomReadIdColumn = PictureProviderContract.qualifiedTableS2;
    String randomSortColumn = PictureProviderContract.qualifiedTableS4;
}

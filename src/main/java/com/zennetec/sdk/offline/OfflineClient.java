package com.zennetec.sdk.offline;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennetec.sdk.rest.models.application.report.documents.DocumentGson;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel;
import com.zennetec.sdk.rest.models.dynamic_menu.UserClientModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Answers the app's requests from the copy kept on the device for offline use: the user client
 * and the documents stored by the last offline sync.
 */
public class OfflineClient {
  private final File userClientFile;
  private final File documentsDir;
  private final Gson gson;
  private volatile boolean offline;

  public OfflineClient(Context context, Gson gson) {
    this.userClientFile = new File(new File(context.getFilesDir(), "offline"), "user_client.json");
    this.documentsDir = new File(new File(context.getFilesDir(), "offline"), "documents");
    this.gson = gson;
  }

  /** The stored user client; throws when no sync has stored one yet. */
  public UserClientModel getUserClient() throws IOException {
    if (!userClientFile.exists()) {
      throw new FileNotFoundException("No offline copy of the user client");
    }
    try (Reader reader = new FileReader(userClientFile)) {
      return gson.fromJson(reader, UserClientModel.class);
    }
  }

  public boolean hasUserClient() {
    return userClientFile.exists();
  }

  /** Keeps the user client for offline use, replacing the previous copy. */
  public void storeUserClient(UserClientModel userClient) throws IOException {
    userClientFile.getParentFile().mkdirs();
    try (Writer writer = new FileWriter(userClientFile)) {
      gson.toJson(userClient, writer);
    }
  }

  /** Keeps a document as the instance sent it, replacing the previous copy. */
  public void storeDocument(String documentId, JsonObject document) throws IOException {
    documentsDir.mkdirs();
    try (Writer writer = new FileWriter(documentFile(documentId))) {
      gson.toJson(document, writer);
    }
  }

  /** The stored document; throws when the last sync kept none of this id. */
  public FullDocumentNetworkModel getDocument(String documentId) throws IOException {
    File file = documentFile(documentId);
    if (!file.exists()) {
      throw new FileNotFoundException("No offline copy of document " + documentId);
    }
    try (Reader reader = new FileReader(file)) {
      return DocumentGson.GSON.fromJson(reader, FullDocumentNetworkModel.class);
    }
  }

  private File documentFile(String documentId) {
    return new File(documentsDir, documentId.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
  }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public boolean isOffline() {
    return offline;
  }

  /** Drops everything kept for offline use. */
  public void clear() {
    userClientFile.delete();
    File[] documents = documentsDir.listFiles();
    if (documents != null) {
      for (File document : documents) {
        document.delete();
      }
    }
  }
}

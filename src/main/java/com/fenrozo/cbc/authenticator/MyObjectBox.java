/*
 * Builds the ObjectBox store definition for four entities: builder registers each entity class and
 * supplies the binary model from getModel, which lists every entity's ids, property names and
 * property types. Each entity and property carries a small local id plus a long uid, and the
 * last-id markers name the highest pair in use, so ids of new entities or properties must continue
 * after them rather than reuse earlier numbers.
 */
package com.fenrozo.cbc.authenticator;

import com.fenrozo.cbc.authenticator.db.Card_;
import com.fenrozo.cbc.authenticator.db.Record3dsDetail_;
import com.fenrozo.cbc.authenticator.db.Record_;
import com.fenrozo.cbc.authenticator.page.capture.Record3dsDetailBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  /**
   * The entity classes registered here must correspond one for one to the entities described in
   * getModel.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(Card_.__INSTANCE);
    builder.entity(Record_.__INSTANCE);
    builder.entity(Record3dsDetail_.__INSTANCE);
    builder.entity(Record3dsDetailBean_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // This pair equals the one given to Record3dsDetailBean, the highest entity id, so a new
    // entity would take id 6; no entity here uses id 1.
    modelBuilder.lastEntityId(5, 8543521855277085489L);
    // Zero markers mean this model declares no indexes and no relations.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityCard(modelBuilder);
    buildEntityRecord(modelBuilder);
    buildEntityRecord3dsDetail(modelBuilder);
    buildEntityRecord3dsDetailBean(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityCard(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Card");
    entityBuilder.id(2, 644481964853752219L).lastPropertyId(9, 468377535799724056L);
    entityBuilder.flags(1);
    // Type 6 is a long, and property flag 1 marks it as the entity's ID.
    entityBuilder.property("id", 6).id(1, 6657549737522816678L).flags(1);
    // Type 9 is a string; every Card field except id and cardTypeCode uses it, including
    // expiresInSeconds.
    entityBuilder.property("cardId", 9).id(2, 4115742570280601832L);
    entityBuilder.property("appCardId", 9).id(3, 8075844284401088938L);
    entityBuilder.property("appCardholderId", 9).id(4, 759541026403870191L);
    entityBuilder.property("token", 9).id(5, 9178279399907410766L);
    entityBuilder.property("expiresInSeconds", 9).id(6, 2584622216693391755L);
    entityBuilder.property("cardNo", 9).id(7, 8404228663443067944L);
    entityBuilder.property("cardType", 9).id(8, 8825424739655428418L);
    // Type 5 is an int; id 9 with its uid equals the lastPropertyId pair above, so a new Card
    // property would take id 10.
    entityBuilder.property("cardTypeCode", 5).id(9, 468377535799724056L);
    entityBuilder.entityDone();
  }

  private static void buildEntityRecord(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Record");
    // Property ids here skip 5, 6, 8 and 10 while lastPropertyId stays at 12, so those numbers
    // stay unused and a new property would start at 13.
    entityBuilder.id(3, 1354485196623762986L).lastPropertyId(12, 7008845716353064339L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 6741189622376852795L).flags(1);
    entityBuilder.property("cardId", 9).id(2, 4088209185023264691L);
    entityBuilder.property("appCardId", 9).id(3, 8871523136335976803L);
    entityBuilder.property("appCardholderId", 9).id(4, 1471832429566196882L);
    entityBuilder.property("cardNo", 9).id(7, 5858280643293198514L);
    // Type 10 is a date, stored by ObjectBox as epoch milliseconds.
    entityBuilder.property("createAt", 10).id(9, 3419818420251830350L);
    entityBuilder.property("result", 5).id(11, 3501604050085249761L);
    entityBuilder.property("type", 9).id(12, 7008845716353064339L);
    entityBuilder.entityDone();
  }

  private static void buildEntityRecord3dsDetail(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Record3dsDetail");
    entityBuilder.id(4, 5011611549479369862L).lastPropertyId(12, 173947094713584448L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 5635912677441922433L).flags(1);
    // recordId is a plain long value, not a declared relation, which agrees with lastRelationId
    // being zero.
    entityBuilder.property("recordId", 6).id(2, 4106935667259834643L);
    entityBuilder.property("operationType", 9).id(3, 774669694940175556L);
    entityBuilder.property("operationResult", 9).id(4, 875873623172816545L);
    // operationTime is a date here, whereas Record3dsDetailBean stores a property of the same name
    // as a string (type 9).
    entityBuilder.property("operationTime", 10).id(5, 5740191726639012458L);
    entityBuilder.property("cardNo", 9).id(6, 5500875550755315300L);
    entityBuilder.property("orderNo", 9).id(7, 407626538016104105L);
    entityBuilder.property("orderAmount", 9).id(8, 7029357123025082422L);
    entityBuilder.property("fee", 9).id(9, 4341316137595426796L);
    entityBuilder.property("payAmount", 9).id(10, 2597639064412041528L);
    entityBuilder.property("desc", 9).id(11, 8508727011339691107L);
    entityBuilder.property("tradeTime", 9).id(12, 173947094713584448L);
    entityBuilder.entityDone();
  }

  private static void buildEntityRecord3dsDetailBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Record3dsDetailBean");
    // This id and uid are the pair recorded as lastEntityId in getModel, and lastPropertyId 11
    // matches tradeTime below.
    entityBuilder.id(5, 8543521855277085489L).lastPropertyId(11, 2482567837485662415L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 7869014458903875648L).flags(1);
    entityBuilder.property("operationType", 9).id(2, 2247747115140753262L);
    entityBuilder.property("operationResult", 9).id(3, 2449453526063014524L);
    entityBuilder.property("operationTime", 9).id(4, 6366015114633275620L);
    entityBuilder.property("cardNo", 9).id(5, 4753445226383643211L);
    entityBuilder.property("orderNo", 9).id(6, 1929588943481416470L);
    entityBuilder.property("orderAmount", 9).id(7, 3562016334537312490L);
    entityBuilder.property("fee", 9).id(8, 5752740981683597640L);
    entityBuilder.property("payAmount", 9).id(9, 3572913436850993360L);
    entityBuilder.property("desc", 9).id(10, 6382749929196222177L);
    entityBuilder.property("tradeTime", 9).id(11, 2482567837485662415L);
    entityBuilder.entityDone();
  }
}

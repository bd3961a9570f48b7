// Stand-in for FirebaseUI's FirebaseRecyclerOptions: the query to list and the class each child maps to.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public class FirebaseRecyclerOptions<T> {
    final Query query;
    final Class<T> modelClass;

    private FirebaseRecyclerOptions(Query query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public static class Builder<T> {
        private Query query;
        private Class<T> modelClass;

        /**
         * Keeps the query and class exactly as given, whereas FirebaseUI's builder turns them into
         * a snapshot array with a class parser.
         */
        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            if (query == null) throw new IllegalStateException("setQuery(...) was not called");
            return new FirebaseRecyclerOptions<>(query, modelClass);
        }
    }
}

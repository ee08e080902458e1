/*
 * Each adapter gives NameListAdapter the item's name as its label and one listener method
 * reference: onFirst for boards, onSecond for plans and onThird for countries.
 */
package com.midavel.theteachingapp.dapp.ui.educateselection.adapter

import android.content.Context
import adapters.NameListAdapter
import app.listing.Board
import app.listing.Country
import app.listing.Plan
import callbacks2.FirstListener
import callbacks2.SecondListener
import callbacks2.ThirdListener

class BoardAdapter(context: Context, list: List<Board>, listener: FirstListener) :
    NameListAdapter<Board>(context, list, { it.name }, listener::onFirst)

class ClassesAdapter(context: Context, list: List<Plan>, listener: SecondListener) :
    NameListAdapter<Plan>(context, list, { it.name }, listener::onSecond)

class CurriculumAdapter(context: Context, list: List<Country>, listener: ThirdListener) :
    NameListAdapter<Country>(context, list, { it.name }, listener::onThird)

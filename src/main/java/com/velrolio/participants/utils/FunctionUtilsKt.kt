package com.velrolio.participants.utils
